package com.wellaro.tracking.gnar.manager

import com.wellaro.tracking.gnar.event.BaseEvent

/**
 * Takes an event for sending to GNAR.
 */
interface GnarManager {
    suspend fun track(event: BaseEvent)
}
