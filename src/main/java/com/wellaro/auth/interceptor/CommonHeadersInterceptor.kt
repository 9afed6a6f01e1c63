/*
 * Adds the shared headers to every outgoing request. It rebuilds the request through
 * CommonHeadersContributor and then passes the rebuilt request down the chain.
 */
package com.wellaro.auth.interceptor

import com.wellaro.auth.headers.auth.CommonHeadersContributor
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class CommonHeadersInterceptor(
    private val commonHeadersContributor: CommonHeadersContributor
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Interceptors run synchronously, so the suspending contributor is bridged here.
        return runBlocking {
            proceedWithUpdatedHeaders(chain)
        }
    }

    private suspend fun proceedWithUpdatedHeaders(chain: Interceptor.Chain): Response {
        // newBuilder starts from a copy of the incoming request, so the headers land on a new
        // request and the original one is left untouched.
        val requestBuilder = commonHeadersContributor.populate(chain.request().newBuilder())
        return chain.proceed(requestBuilder.build())
    }
}
