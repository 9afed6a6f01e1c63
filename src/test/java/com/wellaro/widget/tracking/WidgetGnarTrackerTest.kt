package com.wellaro.widget.tracking

import com.wellaro.auth.login.LoginTracker
import com.wellaro.tracking.TrackingWorkTest
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The widget's GNAR events, tracked through the application component's widget tracker (here by the
 * login tracker), go out through the GNAR worker; the first one of the day brings the widget ping.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetGnarTrackerTest : TrackingWorkTest() {
    private fun sentNames() = server.gnarEvents.map { it.get("eventName").asString }

    private fun runGnarWork(count: Int) = runWork("gnar_events") { server.gnarEvents.size >= count }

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
