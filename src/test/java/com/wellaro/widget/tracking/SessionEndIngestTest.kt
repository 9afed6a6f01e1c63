package com.wellaro.widget.tracking

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.inject.AppComponent
import com.google.gson.JsonObject
import com.wellaro.WellaroApp
import com.wellaro.infra.lifecycle.ServiceLifecycleEvent
import com.wellaro.sdk.tracking.ActiveSessionCounter
import com.wellaro.stubs.tracking.TrackingServer
import endpoint.ServerType
import environment.EnvironmentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A widget session's end goes to the ingest API with the session's text, app and counters; the
 * counters start again from zero for the next session.
 */
@RunWith(RobolectricTestRunner::class)
class SessionEndIngestTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val server = TrackingServer()

    @Before
    fun setUp() {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = server.baseUrl + "/"
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(app.workerFactory).build())
    }

    @After
    fun tearDown() {
        server.close()
        EnvironmentProvider.environment.value = ServerType.PROD
    }

    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("dbq_ingestQueue").get()
                .filter { !it.state.isFinished }
                .forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
            Thread.sleep(20)
        }
    }

    @Test
    fun theSessionEndReachesTheIngestApiWithItsTextAppAndCounters() {
        component.sessionEndIngestTrackerProvider.get()
        val lifecycle = component.notifier.get()
        val counters = component.activeSessionCounterTrackerProvider.get()
        lifecycle.notify(ServiceLifecycleEvent.CreateService)
        lifecycle.notify(ServiceLifecycleEvent.StartWellaroSession)
        component.userTextStoreProvider.get().update("See you tomorow")
        component.appInfoProvider.get().update("com.example.mail")
        counters.incrementCounter(ActiveSessionCounter.Alert.AcceptedCount, 2)
        Thread.sleep(500)
        lifecycle.notify(ServiceLifecycleEvent.StopWellaroSession)
        awaitUntil { server.datasets["session_end"].orEmpty().isNotEmpty() }

        val event = server.datasets.getValue("session_end").single() as JsonObject
        assertEquals("androidWidget/session_end", event.get("event_name").asString)
        assertEquals(component.containerIdentifierProvider.get().containerId, event.get("container_id").asString)
        assertEquals(15, event.get("final_text_length").asInt)
        assertEquals("com.example.mail", event.get("YTE").asString)
        assertEquals(2, event.getAsJsonObject("alerts").get("accepted_count").asInt)
        assertEquals(0, counters.getCounter(ActiveSessionCounter.Alert.AcceptedCount))
    }
}
