package com.wellaro.auth.token.interceptor

import com.wellaro.auth.headers.capi.OAuthCapiHeadersContributor
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers of the checking socket (user agent, content type, common headers) to its
 * opening request.
 */
class CapiHeadersInterceptor(private val capiHeadersContributor: OAuthCapiHeadersContributor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = runBlocking { capiHeadersContributor.populate(chain.request().newBuilder()) }
        return chain.proceed(builder.build())
    }
}
