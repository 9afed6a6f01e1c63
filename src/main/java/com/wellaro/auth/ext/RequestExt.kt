package com.wellaro.auth.ext

import app.product.ComparisonHelper
import app.product.ProductConfig
import com.wellaro.auth.manager.AuthData
import com.wellaro.auth.utils.AuthConstants
import java.net.HttpCookie
import uv.z

const val COOKIE_CSRF = "csrf-token"
const val COOKIE_GRAUTH = "grauth"
const val COOKIE_TDI = "tdi"

// Joins the entries into a single Cookie header value.
private fun Map<String, String>.build() = entries.joinToString(";") {
    HttpCookie(it.key, it.value).toString()
}

/**
 * mapOf keeps insertion order, so the Cookie value always lists grauth, csrf, tdi in that order.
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

/**
 * The CSRF token goes out both as a cookie and as a header, both taken from the same authData.
 */
fun buildAuthHeaders(authData: AuthData): Map<String, String> = mapOf(
        COOKIE_HEADER to buildCookiesMap(authData).build(),
        X_CSRF_TOKEN_HEADER to authData.csrf)

/**
 * apply returns this same receiver, so calls can be chained.
 */
fun z.a.populateCommonHeaders(userId: String) = this.apply {
    a(ORIGIN_HEADER, AuthConstants.getOriginURL(ProductConfig.environment))
    a(X_CLIENT_TYPE_HEADER, "mobile-android")
    a(X_CLIENT_VERSION_HEADER, ComparisonHelper.versionName)
    a(X_CONTAINER_ID_HEADER, userId)
}

/**
 * With null authData nothing is added, leaving the request without auth headers.
 */
fun z.a.populateTokenHeaders(authData: AuthData?) = this.apply {
    if (authData != null) {
        a(COOKIE_HEADER, buildCookiesMap(authData).build())
        a(X_CSRF_TOKEN_HEADER, authData.csrf)
    }
}
