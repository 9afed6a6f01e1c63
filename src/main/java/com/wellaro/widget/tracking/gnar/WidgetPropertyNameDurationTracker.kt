package com.wellaro.widget.tracking.gnar

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.gnar.DurationTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import java.util.concurrent.ConcurrentHashMap

class WidgetPropertyNameDurationTracker(
    private val timeProvider: TimeProvider,
    private val crashlytics: Crashlytics,
) : DurationTracker<AlpacaEvent.SessionEndEvent.PropertyName> {
    private val starts = ConcurrentHashMap<AlpacaEvent.SessionEndEvent.PropertyName, Long>()

    override fun startTracking(key: AlpacaEvent.SessionEndEvent.PropertyName) {
        starts[key] = timeProvider.currentTimeMillis()
    }

    override fun stopAll(): Map<AlpacaEvent.SessionEndEvent.PropertyName, Long> {
        val now = timeProvider.currentTimeMillis()
        return starts.keys.mapNotNull { key -> starts.remove(key)?.let { key to now - it } }.toMap()
    }
}
