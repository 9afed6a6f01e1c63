package com.wellaro.tracking.di

import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.network.SealedCallAdapterFactory
import com.wellaro.tracking.sumologic.api.SumologicApi
import environment.currentEnvironment
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The Sumo Logic API at the host of the current environment, bodies written by kotlinx.serialization.
 */
class SumologicApiModule {
    fun provideSumologicApi(json: Json, debugInterceptors: DebugInterceptors): SumologicApi {
        val client = OkHttpClient.Builder()
            .apply { interceptors().addAll(debugInterceptors.profilers.toList()) }
            .build()
        return Retrofit.Builder()
            .baseUrl(SumologicApi.Url.getBaseUrl(currentEnvironment))
            .client(client)
            .addCallAdapterFactory(SealedCallAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(SumologicApi::class.java)
    }
}
