package com.wellaro.tracking

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.stubs.tracking.TrackingServer
import com.wellaro.tracking.gnar.event.Event.AboutPageShowEvent
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker.LogLevel
import endpoint.ServerType
import environment.EnvironmentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The trackers of the application component hand their events and logs to workers, which WorkManager
 * creates with the worker factory of WellaroApp's configuration and which send them to the servers.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingWorkersTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val server = TrackingServer()

    @Before
    fun setUp() {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = server.baseUrl + "/"
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder().setExecutor(SynchronousExecutor())
                .setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
        )
    }

    @After
    fun tearDown() {
        server.close()
        EnvironmentProvider.environment.value = ServerType.PROD
    }

    /** Lets the queued work of [workName] run (as if a network were there) until [done] holds. */
    private fun runWork(workName: String, done: () -> Boolean) {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(workName).get()
                .filter { !it.state.isFinished }
                .forEach { driver.setAllConstraintsMet(it.id) }
            Thread.sleep(20)
        }
    }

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
}
