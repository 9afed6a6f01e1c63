package com.wellaro.auth.utils

import com.wellaro.auth.AuthData
import com.wellaro.auth.ext.COOKIE_CSRF
import com.wellaro.auth.ext.COOKIE_GRAUTH
import com.wellaro.auth.ext.COOKIE_TDI
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import okhttp3.Headers
import java.net.HttpCookie
import java.util.concurrent.TimeUnit

/**
 * Reads the grauth, csrf-token and tdi cookies a response sets. A cookie the response does not set
 * keeps its previous value.
 */
class CookiesExtractor {

    private fun cookies(headers: Headers): Map<String, HttpCookie> =
        headers.values(SET_COOKIE)
            .flatMap { runCatching { HttpCookie.parse(it) }.getOrDefault(emptyList()) }
            .associateBy { it.name }

    fun extractAuthData(
        headers: Headers,
        tokenCookie: GrauthTokenPojo,
        isAnon: Boolean,
        currentTimeMs: Long = System.currentTimeMillis(),
    ): GrauthTokenPojo {
        val cookies = cookies(headers)
        val grauth = cookies[COOKIE_GRAUTH]
        // The grauth cookie's max-age gives the expiry; anonymous tokens without one live a day.
        val lifetimeMs = grauth?.maxAge?.takeIf { it > 0 }?.let(TimeUnit.SECONDS::toMillis)
            ?: if (isAnon) TimeUnit.DAYS.toMillis(1) else TimeUnit.DAYS.toMillis(DEFAULT_REGISTERED_DAYS)
        return GrauthTokenPojo(
            grauth = grauth?.value ?: tokenCookie.grauth,
            csrf = cookies[COOKIE_CSRF]?.value ?: tokenCookie.csrf,
            tdi = cookies[COOKIE_TDI]?.value ?: tokenCookie.tdi,
            storeTimeMs = currentTimeMs,
            expireTimeMs = currentTimeMs + lifetimeMs,
        )
    }

    /** Null when neither the response nor [authData] holds a grauth token. */
    fun extractAuthData(headers: Headers, authData: AuthData?): AuthData? {
        val cookies = cookies(headers)
        val grauth = cookies[COOKIE_GRAUTH]?.value ?: authData?.grauth ?: return null
        return AuthData(
            grauth,
            cookies[COOKIE_CSRF]?.value ?: authData?.csrf.orEmpty(),
            cookies[COOKIE_TDI]?.value ?: authData?.tdi.orEmpty(),
        )
    }

    private companion object {
        const val SET_COOKIE = "Set-Cookie"
        const val DEFAULT_REGISTERED_DAYS = 14L
    }
}
