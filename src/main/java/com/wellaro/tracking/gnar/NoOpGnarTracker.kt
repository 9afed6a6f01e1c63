/*
 * Implements GnarTracker with every method doing nothing, so calls are accepted and discarded and
 * no counter or event is ever recorded.
 */
package com.wellaro.tracking.gnar

import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.gnar.manager.GnarEventKey

class NoOpGnarTracker : GnarTracker {
    override var isStandWithUkraine: Boolean = false

    /**
     * Starts empty and nothing in this class adds to it; callers can still mutate it.
     */
    override val blockedBySanctionsTypes: MutableList<Event.SessionEndEvent.BlockedBySanctionsTypes> = mutableListOf()

    override fun incrementCounter(
        key: GnarEventKey,
        increment: Int,
    ) {
    }

    override fun resetCounter(key: GnarEventKey) {}

    override fun resetAllCounters() {}

    override suspend fun trackSessionEnd(language: String) {}

    override fun trackEvent(event: BaseEvent) {}

    override fun onSessionStart(
        receiverPackageName: CharSequence?,
        thirdPartyCounter: Int,
    ) {}

    override fun onSessionEnd() {}

    override fun toggleTracking(isAllowed: Boolean) {}
}
