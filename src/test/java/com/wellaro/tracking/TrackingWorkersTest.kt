package com.wellaro.tracking

import com.wellaro.tracking.femetrics.AuthEvent
import com.wellaro.tracking.femetrics.AuthFeTracker
import com.wellaro.tracking.femetrics.FemetricsReporter
import com.wellaro.tracking.gnar.event.Event.AboutPageShowEvent
import kotlinx.coroutines.runBlocking
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker.LogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The trackers of the application component hand their events and logs to workers, which WorkManager
 * creates with the worker factory of WellaroApp's configuration and which send them to the servers
 * (GNAR events, Sumo Logic logs, front-end metrics).
 */
@RunWith(RobolectricTestRunner::class)
class TrackingWorkersTest : TrackingWorkTest() {

    @Test
    fun aGnarEventGoesOutThroughTheGnarWorker() {
        component.gnarApiTrackerProvider.get().trackEvent(AboutPageShowEvent())
        runWork("gnar_events") { server.gnarEvents.any { it.get("eventName").asString.endsWith("about-page-show") } }

        val names = server.gnarEvents.map { it.get("eventName").asString }
        assertTrue(names.toString(), "androidApp/companion/about-page-show" in names)
        val event = server.gnarEvents.first { it.get("eventName").asString.endsWith("about-page-show") }
        assertEquals("androidApp", event.get("client").asString)
        assertTrue(event.get("containerId").asString.startsWith("AND-"))
    }

    @Test
    fun aSumoLogicLogGoesOutThroughTheLoggerWorker() {
        component.sumoLogicTrackerProvider.get().sendGenericLog(LogType.CAPI_MONITOR, LogLevel.INFO, "socket open")
        runWork("sumo_logic_logs") { server.logs.isNotEmpty() }

        assertEquals("CAPI_MONITOR", server.logs.single().get("module").asString)
        assertEquals("socket open", server.logs.single().get("message").asString)
        assertEquals(component.containerIdentifierProvider.get().containerId,
            server.logs.single().getAsJsonObject("extra").getAsJsonObject("user").get("id").asString)
    }

    @Test
    fun aFrontEndMetricGoesOutThroughTheSendWorker() {
        val reporter = component.femetricsTrackerProvider.get() as FemetricsReporter
        AuthFeTracker(reporter).track(AuthEvent.RefreshTokenMultiple)
        runBlocking { reporter.reportMetrics() }

        assertEquals("POST /batch/import 200", server.awaitRequest())
        assertEquals(1.0, server.counters.getValue("android_RefreshTokenMultiple"), 0.0)
    }
}
