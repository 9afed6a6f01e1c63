/*
 * OkHttp interceptor that casts the chain to RealInterceptorChain, reads its request and proceeds
 * with it unchanged.
 */
package app.network.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class ContextInterceptor(context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val domain = (chain as RealInterceptorChain).request()
        return chain.proceed(domain)
    }
}
