package com.wellaro.widget.tracking.gnar

import com.wellaro.infra.di.ProcessCoroutineScope
import com.wellaro.infra.ext.logE
import com.wellaro.infra.network.Connectivity
import com.wellaro.tracking.appcategory.AppCategory
import com.wellaro.tracking.gnar.DefaultTrafficTracker
import com.wellaro.tracking.gnar.DurationTracker
import com.wellaro.tracking.gnar.EventProcessor
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.tracking.gnar.manager.GnarManager
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The widget's GNAR tracker: each event goes to GNAR after the events its processor puts before it
 * (the daily ping). A session's start starts its duration; its end carries the session's counts and
 * durations, and the counters start again from zero.
 */
class WidgetGnarTracker(
    @ProcessCoroutineScope private val scope: CoroutineScope,
    private val counterTracker: WidgetCounterTracker,
    private val durationTracker: DurationTracker<AlpacaEvent.SessionEndEvent.PropertyName>,
    private val gnarManager: GnarManager,
    private val connectivity: Connectivity,
    private val appCategory: AppCategory,
    private val eventProcessor: EventProcessor<AlpacaEvent>,
    private val trafficTracker: DefaultTrafficTracker,
) : EventTracker<AlpacaEvent> {

    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        logE("Error while tracking a widget event", throwable)
    }

    override fun trackEvent(event: AlpacaEvent) {
        val tracked = when (event) {
            is AlpacaEvent.WellaroSessionCreateEvent -> event.also {
                durationTracker.startTracking(AlpacaEvent.SessionEndEvent.PropertyName.SESSION_DURATION)
            }
            is AlpacaEvent.SessionEndEvent -> {
                val counts = counterTracker.getCounters().toMap()
                counterTracker.getCounters().clear()
                val values = counts + durationTracker.stopAll()
                AlpacaEvent.SessionEndEvent(event.properties.orEmpty() + values.mapKeys { it.key.key })
            }
            else -> event
        }
        scope.launch(errorHandler) {
            eventProcessor.process(tracked).forEach { gnarManager.track(it) }
        }
    }
}
