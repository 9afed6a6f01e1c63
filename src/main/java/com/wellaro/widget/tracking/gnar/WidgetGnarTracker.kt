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
 * (the daily ping).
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
        scope.launch(errorHandler) {
            eventProcessor.process(event).forEach { gnarManager.track(it) }
        }
    }
}
