/*
 * Opens OkHttp WebSockets to the CAPI base URL for the current environment, using one client whose
 * interceptor chain handles token refresh and request headers. Before each connection it logs the
 * pool's total and idle connection counts. When too many connections are idle, it records an
 * exception and sends an error log.
 */
package com.wellaro.sdk.core.capi.websocket

import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor
import com.wellaro.auth.token.interceptor.CapiHeadersInterceptor
import com.wellaro.auth.token.interceptor.CommonHeadersInterceptor
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.sdk.exception.BrokenSessionException
import com.wellaro.tracking.sumologic.SumoLogicTracker

import app.product.ProductConfig


import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class CapiWebSocketFactory(
    private val tokenRefresherInterceptor: TokenRefresherInterceptor,
    private val authHeadersInterceptor: AuthHeadersInterceptor,
    private val commonHeadersInterceptor: CommonHeadersInterceptor,
    private val capiHeadersInterceptor: CapiHeadersInterceptor,
    private val debugInterceptors: DebugInterceptors,
    private val sumoLogicTracker: SumoLogicTracker,
    private val crashlytics: Crashlytics,
) {

    /**
     * Built on first use and shared by every create call, so all sockets share one connection
     * pool. Interceptors run in list order, token refresh first, with the debug profilers added
     * last.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            listOf(
                tokenRefresherInterceptor,
                authHeadersInterceptor,
                commonHeadersInterceptor,
                capiHeadersInterceptor,
            ).forEach(::addInterceptor)
            debugInterceptors.profilers.forEach(::addInterceptor)
        }.build()
    }

    /**
     * The pool counts are read before the new socket opens, so they cover only earlier
     * connections. The base URL is looked up again on each call from the current environmentFlow
     * value.
     */
    fun create(listener: WebSocketListener): WebSocket {
        trackIdleConnections()
        val baseUrl = WellaroConstants.CapiUrl.getBaseUrl(ProductConfig.environmentFlow.value)
        val request = Request.Builder().url(baseUrl).build()
        return okHttpClient.newWebSocket(request, listener)
    }

    private fun trackIdleConnections() {
        // A connection is idle when no call is currently using it
        val idleConnections = okHttpClient.connectionPool.idleConnectionCount()

        val totalConnections = okHttpClient.connectionPool.connectionCount()
        logI("WebSocket connections: $totalConnections, idle: $idleConnections")

        // The comparison is strict: 4 idle connections stay quiet, while 5 trigger the report.
        if (idleConnections > ESCALATE_IDLE_CONNECTION_COUNT) {
            notifyAnalytics(idleConnections, totalConnections)
        }
    }

    /**
     * Sends the same counts to three places: the error log, a Crashlytics exception record, and a
     * Sumo Logic log at ERROR level.
     */
    private fun notifyAnalytics(idleCount: Int, totalCount: Int) {
        logE("Too many idle Socket connection: $idleCount, total: $totalCount")
        crashlytics.recordException(BrokenSessionException.TooManyIdleConnections)
        sumoLogicTracker.sendCapiLog(
            SumoLogicTracker.LogLevel.ERROR,
            "Too many idle Socket connections: $idleCount, total: $totalCount.",
        )
    }

    companion object {
        const val ESCALATE_IDLE_CONNECTION_COUNT = 4
    }
}
