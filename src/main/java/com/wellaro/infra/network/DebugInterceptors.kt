/*
 * Supplies the interceptors that ApiBuilder appends to each OkHttpClient it builds.
 */
package com.wellaro.infra.network

import okhttp3.Interceptor

interface DebugInterceptors {
    val profilers: Array<out Interceptor>
}
