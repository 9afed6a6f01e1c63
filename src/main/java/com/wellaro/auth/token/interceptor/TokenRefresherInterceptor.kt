package com.wellaro.auth.token.interceptor

import com.wellaro.auth.token.TokenRefresher
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Renews the grauth tokens, when they need it, before a request goes out.
 */
class TokenRefresherInterceptor(private val tokenRefresher: TokenRefresher) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The anonymous login is itself the token request: the cookies it answers with are stored.
        if (chain.request().url.encodedPath.endsWith("/v3/user/oranonymous")) {
            return chain.proceed(chain.request()).also(tokenRefresher::storeAuthData)
        }
        tokenRefresher.refreshToken()
        return chain.proceed(chain.request())
    }
}
