package com.wellaro.tracking.gnar.manager

import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.gnar.ping.BasePingManager
import com.wellaro.tracking.gnar.ping.PingDataStore

/**
 * The app's daily ping: a keyboard ping for keyboard events, a companion ping for the others;
 * pings themselves bring none.
 */
class DefaultPingManager(
    pingDataStore: PingDataStore,
    timeProvider: TimeProvider,
) : BasePingManager<BaseEvent>(pingDataStore, timeProvider) {

    override val BaseEvent.ignorePing: Boolean
        get() = this is Event.KeyboardPingEvent || this is Event.CompanionPingEvent

    override fun newPingEvent(event: BaseEvent): BaseEvent =
        if (event.appType == Event.AppType.KEYBOARD) Event.KeyboardPingEvent() else Event.CompanionPingEvent()
}
