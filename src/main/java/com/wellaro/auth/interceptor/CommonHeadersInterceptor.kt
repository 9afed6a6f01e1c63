package com.wellaro.auth.interceptor

import Nb.runBlocking
import com.wellaro.auth.headers.auth.CommonHeadersContributor
import kc.Interceptor
import kc.Request
import kc.Response
import pc.RealInterceptorChain

class CommonHeadersInterceptor(
    private val commonHeadersContributor: CommonHeadersContributor
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Interceptors run synchronously, so the suspending contributor is bridged here.
        return runBlocking {
            proceedWithUpdatedHeaders(chain)
        }
    }

    /**
     * Blocks the calling thread until header values are fetched.
     */
    private suspend fun proceedWithUpdatedHeaders(chain: Interceptor.Chain): Response {
        // The cast fails with ClassCastException for any chain that is not a RealInterceptorChain.
        val requestBuilder = commonHeadersContributor.populate((chain as RealInterceptorChain).request.newBuilder())
        return chain.proceed(Request(requestBuilder))
    }
}
