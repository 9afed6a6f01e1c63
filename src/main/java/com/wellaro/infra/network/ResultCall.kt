/*
 * Turns every outcome of the wrapped call into a successful Retrofit response carrying an
 * ApiResult, so callers receive results only through onResponse and never through onFailure. HTTP
 * 2xx codes become Success, other codes become Failure with the error body text, and transport
 * exceptions become Timeout, NetworkError or Failure.
 */
package com.wellaro.infra.network

import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logW
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

internal class ResultCall<T>(
    proxy: Call<T>,
) : CallDelegate<T, ApiResult<T>>(proxy) {

    override fun enqueueImpl(callback: Callback<ApiResult<T>>) {
        proxy.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val code = response.code()
                val request = call.request()
                val url = request.url
                val method = request.method
                // The body may be null, for example when NullOnEmptyConverterFactory sees an empty
                // body; it is cast to T without a check.
                val result = if (code in 200..299) {
                    val body = response.body()
                    logD("$method $url: success")
                    @Suppress("UNCHECKED_CAST")
                    ApiResult.Success(body as T)
                } else {
                    // Reading the error body consumes it; the same text goes both into the log and
                    // into Failure.message.
                    val errorBody = response.errorBody()?.string()
                    logW("$method $url error ($code) -> $errorBody")
                    ApiResult.Failure(code, errorBody)
                }
                callback.onResponse(this@ResultCall, Response.success(result))
            }

            override fun onFailure(call: Call<T>, throwable: Throwable) {
                val request = call.request()
                val url = request.url
                val method = request.method
                // SocketTimeoutException is itself an IOException, so it has to be matched first
                // to map to Timeout rather than NetworkError.
                val result = when (throwable) {
                    is SocketTimeoutException -> ApiResult.Timeout
                    is IOException -> ApiResult.NetworkError(throwable)
                    else -> ApiResult.Failure(null, throwable.message)
                }
                logW("$method $url failed", throwable)
                callback.onResponse(this@ResultCall, Response.success(result))
            }
        })
    }

    override fun timeout(): Timeout = proxy.timeout()

    override fun cloneImpl() = ResultCall(proxy.clone())
}
