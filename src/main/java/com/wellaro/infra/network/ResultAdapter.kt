/*
 * Retrofit call adapter that decodes bodies as the given type and wraps each call in a ResultCall.
 */
package com.wellaro.infra.network

import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class ResultAdapter(private val type: Type) : CallAdapter<Type, Call<ApiResult<Type>>> {
    override fun adapt(call: Call<Type>): Call<ApiResult<Type>> = ResultCall(call)

    override fun responseType(): Type = type
}
