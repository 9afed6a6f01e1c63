package com.wellaro.sdk.tracking

import com.wellaro.tracking.gnar.DefaultCounterTracker

/** Counts what happens in the active session until the session-end event resets it. */
class ActiveSessionCounterTracker : DefaultCounterTracker<ActiveSessionCounter>() {

    fun incrementCounter(counter: ActiveSessionCounter, value: Int = 1) {
        counter.incrementCounter(value)
    }

    /** 0 for a counter not counted since the last reset. */
    fun getCounter(counter: ActiveSessionCounter): Int = getCounters()[counter] ?: 0

    fun resetAllCounters() {
        getCounters().clear()
    }
}
