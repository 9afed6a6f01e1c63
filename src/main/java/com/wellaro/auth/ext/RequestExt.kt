/*
 * Builds authentication headers for OkHttp requests. The three AuthData tokens go into one Cookie
 * header, and the CSRF token is repeated in X-CSRF-Token. Both builder extensions return the same
 * builder, so calls can be chained.
 */
package com.wellaro.auth.ext

import buildinfo.AppBuildInfo
import com.wellaro.auth.AuthData
import com.wellaro.auth.utils.AuthConstants
import environment.currentEnvironment
import java.net.HttpCookie
import okhttp3.Request

const val COOKIE_CSRF = "csrf-token"
const val COOKIE_GRAUTH = "grauth"
const val COOKIE_TDI = "tdi"

// Joins the entries into a single Cookie header value.
private fun Map<String, String>.build() = entries.joinToString(";") {
    // Entries are joined with ';' and no space, and each entry is formatted by
    // HttpCookie.toString().
    HttpCookie(it.key, it.value).toString()
}

/**
 * mapOf keeps insertion order, so the cookies always appear as grauth, csrf-token, then tdi.
 */
private fun buildCookiesMap(authData: AuthData) = mapOf(
        COOKIE_GRAUTH to authData.grauth,
        COOKIE_CSRF to authData.csrf,
        COOKIE_TDI to authData.tdi
)

const val ORIGIN_HEADER = "Origin"
const val X_CLIENT_TYPE_HEADER = "X-Client-Type"
const val X_CLIENT_VERSION_HEADER = "X-Client-Version"
const val X_CONTAINER_ID_HEADER = "X-Container-Id"

const val X_CSRF_TOKEN_HEADER = "X-CSRF-Token"
const val COOKIE_HEADER = "Cookie"

fun buildAuthHeaders(authData: AuthData): Map<String, String> = mapOf(
        COOKIE_HEADER to buildCookiesMap(authData).build(),
        X_CSRF_TOKEN_HEADER to authData.csrf)

/**
 * addHeader appends rather than replaces, so applying this twice to one builder duplicates every
 * header.
 */
fun Request.Builder.populateCommonHeaders(userId: String, clientId: String) = this.apply {
    addHeader(ORIGIN_HEADER, AuthConstants.getOriginURL(currentEnvironment))
    addHeader(X_CLIENT_TYPE_HEADER, clientId)
    addHeader(X_CLIENT_VERSION_HEADER, AppBuildInfo.versionName)
    addHeader(X_CONTAINER_ID_HEADER, userId)
}

/**
 * With null authData the builder is returned unchanged and no token headers are added.
 */
fun Request.Builder.populateTokenHeaders(authData: AuthData?) = this.apply {
    if (authData != null) {
        addHeader(COOKIE_HEADER, buildCookiesMap(authData).build())
        addHeader(X_CSRF_TOKEN_HEADER, authData.csrf)
    }
}
