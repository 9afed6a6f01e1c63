package com.wellaro.tracking.gnar

import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.gnar.manager.GnarEventKey

/**
 * Session counters keyed by GnarEventKey. GnarMonitor passes negative increments for deletions and
 * swipe reverts.
 */
interface GnarTracker {

    val blockedBySanctionsTypes: MutableList<Event.SessionEndEvent.BlockedBySanctionsTypes>

    /**
     * Triggers a session based metric
     *
     * @param key       [GnarEventKey]
     * @param increment value to add, negative values reduce the counter
     */
    fun incrementCounter(key: GnarEventKey, increment: Int = 1)

    /**
     * Resets the counter for [key]
     */
    fun resetCounter(key: GnarEventKey)

    /**
     * Resets all counters
     */
    fun resetAllCounters()

    /**
     * Tracks the end of the session for [language]
     */
    suspend fun trackSessionEnd(language: String)

    /**
     * Tracks the provided [BaseEvent]
     *
     */
    fun trackEvent(event: BaseEvent)

    /*
     * Called when a typing session starts
     *
     * @param receiverPackageName package name
     */
    fun onSessionStart(
        receiverPackageName: CharSequence?,
        thirdPartyCounter: Int,
    )

    /*
     * Called when a typing session ends
     */
    fun onSessionEnd()

    var isStandWithUkraine: Boolean

    fun toggleTracking(isAllowed: Boolean)
}
