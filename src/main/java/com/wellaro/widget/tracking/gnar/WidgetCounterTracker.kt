package com.wellaro.widget.tracking.gnar

import com.wellaro.widget.tracking.gnar.event.AlpacaEvent

/** The widget session's counters, by session-end property. */
interface WidgetCounterTracker {
    fun incrementCounter(key: AlpacaEvent.SessionEndEvent.PropertyName, value: Int = 1)

    fun getCounters(): MutableMap<AlpacaEvent.SessionEndEvent.PropertyName, Int>
}
