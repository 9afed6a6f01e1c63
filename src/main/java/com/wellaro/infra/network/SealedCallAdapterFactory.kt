/*
 * Claims only service methods that return Call<ApiResult<X>> and hands X to ResultAdapter as the
 * body type; any other return type yields null, so Retrofit moves on to the next factory.
 */
package com.wellaro.infra.network

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class SealedCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): ResultAdapter? {
        if (getRawType(returnType) != Call::class.java) return null
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != ApiResult::class.java) return null
        val resultType = getParameterUpperBound(0, callType as ParameterizedType)
        return ResultAdapter(resultType)
    }
}
