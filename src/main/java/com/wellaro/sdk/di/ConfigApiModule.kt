package com.wellaro.sdk.di

import app.product.ProductConfig
import com.squareup.moshi.Moshi
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.network.SealedCallAdapterFactory
import com.wellaro.sdk.config.api.ConfigApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ConfigApiModule {
    /**
     * The config host of the current server environment.
     */
    fun provideConfigApi(debugInterceptors: DebugInterceptors, moshi: Moshi): ConfigApi {
        val client = OkHttpClient.Builder().apply {
            debugInterceptors.profilers.forEach { addInterceptor(it) }
        }.build()
        return Retrofit.Builder()
            .baseUrl(ConfigApi.AWSUrl.getBaseUrl(ProductConfig.environmentFlow.value))
            .client(client)
            .addCallAdapterFactory(SealedCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ConfigApi::class.java)
    }
}
