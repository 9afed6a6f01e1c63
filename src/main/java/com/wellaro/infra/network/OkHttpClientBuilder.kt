package com.wellaro.infra.network

import com.wellaro.infra.managedmode.ManagedMode
import okhttp3.OkHttpClient

/** Starts the OkHttp clients of the app's REST APIs, with the managed-mode headers on every request. */
class OkHttpClientBuilder(private val managedMode: ManagedMode) {
    fun builder(): OkHttpClient.Builder = OkHttpClient.Builder().addInterceptor(managedMode.interceptor)
}
