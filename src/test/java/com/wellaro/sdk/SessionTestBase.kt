package com.wellaro.sdk

import app.product.ProductConfig
import com.google.gson.JsonObject
import com.wellaro.auth.AuthData
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.sdk.server.CapiServer
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/**
 * A session of the SDK against the CAPI stand-in, which the TEST environment points at.
 */
abstract class SessionTestBase {
    lateinit var server: CapiServer
    lateinit var graph: SessionGraph
    val session get() = graph.session

    open fun configure(graph: SessionGraph) = Unit

    @Before
    fun setUpSession() {
        server = CapiServer().start()
        server.acceptedTokens += TOKEN
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        WellaroConstants.CapiUrl.testBaseUrl = server.baseUrl
        graph = SessionGraph(RuntimeEnvironment.getApplication(), AuthData(TOKEN, "csrf-1", "tdi-1"), server.httpBaseUrl)
        configure(graph)
        graph.session.create()
        graph.session.userAcceptedPrivacyPolicy(true)
    }

    @After
    fun tearDownSession() {
        graph.session.destroy()
        server.shutdown()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    fun messages(action: String): List<JsonObject> = server.received.filter { it.get("action").asString == action }

    companion object {
        const val TOKEN = "grauth-1"
        const val TIMEOUT_MS = 10_000L
    }
}
