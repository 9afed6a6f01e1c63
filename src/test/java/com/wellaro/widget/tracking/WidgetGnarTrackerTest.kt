package com.wellaro.widget.tracking

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.auth.login.LoginTracker
import com.wellaro.stubs.tracking.TrackingServer
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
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
 * The widget's GNAR events, tracked through the application component's widget tracker (here by the
 * login tracker), go out through the GNAR worker; the first one of the day brings the widget ping.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetGnarTrackerTest {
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

    private fun sentNames() = server.gnarEvents.map { it.get("eventName").asString }

    private fun runGnarWork(count: Int) {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (server.gnarEvents.size < count && System.currentTimeMillis() < deadline) {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("gnar_events").get()
                .filter { !it.state.isFinished }
                .forEach { driver.setAllConstraintsMet(it.id) }
            Thread.sleep(20)
        }
    }

    @Test
    fun aWidgetEventReachesTheServerWithTheDailyPingBeforeIt() {
        component.loginTrackerProvider.get().onEvent(LoginTracker.Event.LoginOrSignupClicked)
        runGnarWork(2)

        assertEquals(listOf("androidAlpaca/widgetPing", "androidAlpaca/emailLoginButtonClick"), sentNames())
    }

    @Test
    fun eventsOnTheIgnoreListBringNoPingAndThePingComesOnceADay() {
        val tracker = component.widgetGnarTrackerProvider.get()
        tracker.trackEvent(AlpacaEvent.EmailLoginFormShowEvent())
        runGnarWork(1)
        tracker.trackEvent(AlpacaEvent.EmailLoginButtonClickEvent())
        runGnarWork(3)
        tracker.trackEvent(AlpacaEvent.EmailLoginFormCloseEvent())
        runGnarWork(4)

        assertEquals(
            listOf("androidAlpaca/emailLoginFormShow", "androidAlpaca/widgetPing",
                "androidAlpaca/emailLoginButtonClick", "androidAlpaca/emailLoginFormClose"),
            sentNames())
    }
}
