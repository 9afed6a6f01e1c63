package com.wellaro.tracking.di

import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.network.SealedCallAdapterFactory
import com.wellaro.tracking.femetrics.api.FemetricsApi
import endpoint.ServerType
import environment.EnvironmentProvider
import environment.currentEnvironment
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The metrics API: the production host, the test host for test and QA, the local base URL for a
 * local environment; bodies written by kotlinx.serialization.
 */
class FemetricsApiModule {
    fun provideFemetricsApi(json: Json, debugInterceptors: DebugInterceptors): FemetricsApi {
        val baseUrl = when (currentEnvironment) {
            ServerType.PROD -> FemetricsApi.BASE_URL
            ServerType.TEST, ServerType.QA -> FemetricsApi.BASE_TEST_URL
            ServerType.LOCAL -> EnvironmentProvider.localBaseUrl
        }
        val client = OkHttpClient.Builder()
            .apply { interceptors().addAll(debugInterceptors.profilers.toList()) }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(SealedCallAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(FemetricsApi::class.java)
    }
}
