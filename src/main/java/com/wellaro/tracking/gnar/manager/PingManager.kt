package com.wellaro.tracking.gnar.manager

import com.wellaro.tracking.gnar.event.BaseEvent

/**
 * Decides whether an event brings the daily ping with it.
 */
interface PingManager {
    /** The ping to send before [event], or null when none is due. */
    suspend fun createPingEvent(event: BaseEvent): BaseEvent?
}
