package com.wellaro.sdk

import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectionPolicyTest : SessionTestBase() {

    @Test
    fun reconnectsAfterADropThenBacksOffWhenOverloaded() = runBlocking {
        assertTrue(session.start(Dialect.AMERICAN, "en-US"))
        server.awaitAction("option")

        // a dropped socket is reconnected and started again
        server.close(1011, "restart")
        server.awaitAction("start", count = 2)
        server.awaitAction("option", count = 2)

        // an overloaded server closes with 4003: the client locks CAPI out and stays away
        server.overloaded = true
        val overloaded = async { session.capiEvents().first { it is CapiEvent.Overloaded } }
        server.close(1011, "restart")
        withTimeout(TIMEOUT_MS) { overloaded.await() }
        assertTrue(component.capiOverloadManager.get().isCapiOverloaded())
        val attempts = server.connectionAttempts
        Thread.sleep(RECONNECT_WAIT_MS)
        assertEquals(0, server.connectionCount)
        assertEquals(attempts, server.connectionAttempts)

        // text is now checked offline: nothing more goes to the server
        assertTrue(session.checkText("offline text"))
        Thread.sleep(500)
        assertTrue(messages("submit_ot").isEmpty())
    }

    @Test
    fun aRefusedTokenClosesWith4001AndClearsTheStoredTokens() = runBlocking {
        server.acceptedTokens.clear()
        server.acceptedTokens += "another-token"
        val stopped = async { session.capiEvents().first { it is CapiEvent.Stopped } }
        assertTrue(session.start(Dialect.AMERICAN, "en-US"))
        assertEquals(CapiStopReason.NotAuthorized, (withTimeout(TIMEOUT_MS) { stopped.await() } as CapiEvent.Stopped).reason)
        withTimeout(TIMEOUT_MS) { while (appComponent.tokenRepository.get().authData != null) kotlinx.coroutines.delay(20) }
        assertNull(appComponent.tokenRepository.get().authData)
        assertFalse(component.capiOverloadManager.get().isCapiOverloaded())
    }

    companion object {
        const val RECONNECT_WAIT_MS = 3_000L
    }
}
