/*
 * Builds Retrofit service implementations on an OkHttpClient with fixed timeouts and the injected
 * debug interceptors, adding SealedCallAdapterFactory so that methods returning Call<ApiResult<X>>
 * get wrapped results, plus a converter chain that ends in Moshi with PiiAdapter.
 */
package com.wellaro.infra.network

import com.wellaro.infra.utils.PiiAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class ApiBuilder(private val debugInterceptors: DebugInterceptors) {

    private companion object {
        const val TIMEOUT_CONNECT_SEC = 10L
        const val TIMEOUT_WRITE_SEC = 10L
        const val TIMEOUT_READ_SEC = 30L
    }

    /**
     * Each call creates a new OkHttpClient and Retrofit instance; the reified T lets the service
     * interface class go to create without a Class argument.
     */
    inline fun <reified T> build(baseUrl: String): T {
        val okHttpClient = getHttpClientBuilder()
            .build()
        return Retrofit.Builder().apply {
            this.baseUrl(baseUrl)
            this.client(okHttpClient)
            addCallAdapterFactory(SealedCallAdapterFactory())
            // Retrofit asks converter factories in the order they were added: scalars claim String
            // and primitive bodies, and other types reach NullOnEmptyConverterFactory, which wraps
            // the Moshi converter added after it.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(NullOnEmptyConverterFactory())
            addConverterFactory(MoshiConverterFactory.create(getMoshi()))
        }.build().run { create(T::class.java) }
    }

    fun getHttpClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            connectTimeout(TIMEOUT_CONNECT_SEC, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT_WRITE_SEC, TimeUnit.SECONDS)
            readTimeout(TIMEOUT_READ_SEC, TimeUnit.SECONDS)
            interceptors().addAll(debugInterceptors.profilers.toList())
        }
    }

    fun getMoshi(): Moshi {
        return Moshi.Builder()
            .add(PiiAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
