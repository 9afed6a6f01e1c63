package com.wellaro.auth.di

import com.wellaro.auth.token.TokenAuthenticator
import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor
import com.wellaro.auth.token.interceptor.CommonHeadersInterceptor
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.network.OkHttpClientBuilder
import okhttp3.OkHttpClient

/**
 * The client of the app's signed-in REST calls: the token is renewed before a request when due, the
 * token and common headers are set (in that order, as for the checking socket), an unauthorised
 * answer renews the token and retries once, and the debug profilers come last.
 */
class AuthOkHttpModule {
    fun provideAuthOkHttp(
        okHttpClientBuilder: OkHttpClientBuilder,
        tokenRefresherInterceptor: TokenRefresherInterceptor,
        authHeadersInterceptor: AuthHeadersInterceptor,
        commonHeadersInterceptor: CommonHeadersInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        debugInterceptors: DebugInterceptors,
    ): OkHttpClient = okHttpClientBuilder.builder()
        .addInterceptor(tokenRefresherInterceptor)
        .addInterceptor(authHeadersInterceptor)
        .addInterceptor(commonHeadersInterceptor)
        .authenticator(tokenAuthenticator)
        .apply { debugInterceptors.profilers.forEach { addInterceptor(it) } }
        .build()
}
