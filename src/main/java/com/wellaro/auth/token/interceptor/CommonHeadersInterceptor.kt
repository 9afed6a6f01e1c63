package com.wellaro.auth.token.interceptor

import com.wellaro.auth.headers.auth.CommonHeadersContributor
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common client headers (origin, client type and version, container id) to each request.
 */
class CommonHeadersInterceptor(private val commonHeadersContributor: CommonHeadersContributor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = runBlocking { commonHeadersContributor.populate(chain.request().newBuilder()) }
        return chain.proceed(builder.build())
    }
}
