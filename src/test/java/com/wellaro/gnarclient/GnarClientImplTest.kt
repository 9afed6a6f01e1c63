package com.wellaro.gnarclient

import android.content.Context
import android.os.Build
import com.wellaro.stubs.tracking.TrackingServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GnarClientImplTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = TrackingServer(tls = true)
    private lateinit var client: GnarClientImpl
    private val defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun setUp() {
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory)
        client = GnarClientImpl(server.baseUrl, "androidApp", "1.9.20.3", "AND-container", context)
    }

    @After
    fun tearDown() {
        server.close()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
    }

    private fun track(name: String, properties: Map<String, Any>?): Boolean {
        val done = CountDownLatch(1)
        var result = false
        client.trackKeyboardEvent(name, properties, { result = it; done.countDown() }, context)
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun keyboardEventsAreSentAfterTheDailyPing() {
        assertTrue(track("session-start", mapOf("fieldtype" to "email")))
        assertTrue(track("session-end", null))

        assertEquals(
            listOf("androidApp/keyboard/ping", "androidApp/keyboard/session-start", "androidApp/keyboard/session-end"),
            server.gnarEvents.map { it.get("eventName").asString })
        val start = server.gnarEvents[1]
        assertEquals("email", start.get("fieldtype").asString)
        assertEquals("AND-container", start.get("containerId").asString)
        assertEquals("1.9.20.3", start.get("clientVersion").asString)
    }

    @Test
    fun theBatchKeepsTheAbisAsThePlatformBesideTheModel() {
        assertTrue(track("session-start", null))
        val start = server.gnarEvents[1]
        assertEquals(Build.SUPPORTED_ABIS.joinToString(","), start.get("devicePlatform").asString)
        assertEquals(Build.MODEL, start.get("deviceName").asString)
    }

    @Test
    fun eventsWithReservedPropertiesAreDropped() {
        client.trackKeyboardEvent("open", mapOf("userId" to "someone"), null, context)
        assertTrue(track("close", null))
        assertEquals(
            listOf("androidApp/keyboard/ping", "androidApp/keyboard/close"),
            server.gnarEvents.map { it.get("eventName").asString })
    }

    @Test
    fun anUnreachableServerReportsFailure() {
        server.close()
        val done = CountDownLatch(1)
        var result = true
        client.trackCompanionEvent("app-show", null, { result = it; done.countDown() }, context)
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(false, result)
    }
}
