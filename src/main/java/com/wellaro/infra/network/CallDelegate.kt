/*
 * Base for Call wrappers that present a Call<TIn> as a Call<TOut>; cancellation, state and request
 * pass straight to the wrapped proxy, while subclasses supply enqueue, clone and timeout.
 */
package com.wellaro.infra.network

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response


abstract class CallDelegate<TIn, TOut>(
    val proxy: Call<TIn>,
) : Call<TOut> {
    /**
     * Only asynchronous use is supported; execute always throws NotImplementedError.
     */
    override fun execute(): Response<TOut> = throw NotImplementedError()

    final override fun enqueue(callback: Callback<TOut>) = enqueueImpl(callback)

    override fun cancel() = proxy.cancel()

    override fun isCanceled(): Boolean = proxy.isCanceled

    override fun isExecuted(): Boolean = proxy.isExecuted

    override fun request(): Request = proxy.request()

    final override fun clone(): Call<TOut> = cloneImpl()

    abstract override fun timeout(): Timeout

    abstract fun enqueueImpl(callback: Callback<TOut>)

    abstract fun cloneImpl(): Call<TOut>
}
