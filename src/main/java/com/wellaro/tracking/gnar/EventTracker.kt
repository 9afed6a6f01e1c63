package com.wellaro.tracking.gnar

import com.wellaro.tracking.gnar.event.BaseEvent

/**
 * Tracks the events of one product's event family.
 */
interface EventTracker<E : BaseEvent> {
    fun trackEvent(event: E)
}
