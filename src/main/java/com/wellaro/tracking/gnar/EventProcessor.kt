package com.wellaro.tracking.gnar

import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.manager.PingManager

/**
 * Turns one tracked event into the events sent for it: the daily ping it brings, if one is due,
 * then the event itself.
 */
class EventProcessor<E : BaseEvent>(private val pingManager: PingManager) {
    suspend fun process(event: E): List<BaseEvent> =
        listOfNotNull(pingManager.createPingEvent(event), event)
}
