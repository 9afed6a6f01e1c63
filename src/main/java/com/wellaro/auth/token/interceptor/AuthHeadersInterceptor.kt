package com.wellaro.auth.token.interceptor

import com.wellaro.auth.ext.populateTokenHeaders
import com.wellaro.auth.token.repo.TokenRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored grauth cookies and CSRF header to each request.
 */
class AuthHeadersInterceptor(private val tokenRepository: TokenRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .populateTokenHeaders(tokenRepository.authData)
                .build()
        )
}
