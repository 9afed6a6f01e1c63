/*
 * Marks which widget events should not count toward a ping and builds the ping event to send,
 * handing the ping data store and time provider straight to BasePingManager. This subclass
 * supplies only two things: the ignore rule, which looks up each event's exact runtime class in
 * one fixed set, and a factory for the ping event.
 */
package com.wellaro.widget.tracking.gnar.ping

import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.ping.BasePingManager
import com.wellaro.tracking.gnar.ping.PingDataStore
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent

class WidgetPingManager(
    pingDataStore: PingDataStore,
    timeProvider: TimeProvider
): BasePingManager<AlpacaEvent>(pingDataStore, timeProvider) {

    /**
     * Matches the exact runtime class, so a subclass of a listed event is not ignored, and any
     * AlpacaEvent missing from the set gives false.
     */
    override val AlpacaEvent.ignorePing: Boolean
        get() = ignorePingEvents.contains(this.javaClass)

    /**
     * The incoming event's contents are not read; each call returns a fresh WidgetPingEvent with
     * default values.
     */
    override fun newPingEvent(event: AlpacaEvent): AlpacaEvent.WidgetPingEvent =
        AlpacaEvent.WidgetPingEvent()

    companion object {
        // WidgetPingEvent is listed as well, so events produced by newPingEvent are flagged as
        // ignored too; living in the companion object, this one set is shared by every instance.
        private val ignorePingEvents: Set<Class<out BaseEvent>> = setOf(
            AlpacaEvent.WidgetPingEvent::class.java,
            AlpacaEvent.WellaroSessionCreateEvent::class.java,
            AlpacaEvent.WellaroSessionDestroyEvent::class.java,
            AlpacaEvent.WidgetKeyboardUpEvent::class.java,
            AlpacaEvent.WidgetKeyboardDownEvent::class.java,
            AlpacaEvent.AccountPageShowEvent::class.java,
            AlpacaEvent.AppShowEvent::class.java,
            AlpacaEvent.AddWellaroKeyboardButtonClickEvent::class.java,
            AlpacaEvent.FeedbackPageShowEvent::class.java,
            AlpacaEvent.ForgotPasswordButtonClickEvent::class.java,
            AlpacaEvent.GetStartedPageShowEvent::class.java,
            AlpacaEvent.AppLaunchEvent::class.java,
            AlpacaEvent.HomePageShowEvent::class.java,
            AlpacaEvent.InstallationInstructionsPageShowEvent::class.java,
            AlpacaEvent.LogoutButtonClickEvent::class.java,
            AlpacaEvent.EmailRegistrationButtonClickEvent::class.java,
            AlpacaEvent.EmailLoginFormFailEvent::class.java,
            AlpacaEvent.EmailLoginFormSuccessEvent::class.java,
            AlpacaEvent.EmailLoginFormShowEvent::class.java,
            AlpacaEvent.EmailSignupFormFailEvent::class.java,
            AlpacaEvent.EmailSignupFormSuccessEvent::class.java,
            AlpacaEvent.EmailSignupFormShowEvent::class.java,
            AlpacaEvent.NotNowRegistrationButtonClickEvent::class.java,
        )
    }
}
