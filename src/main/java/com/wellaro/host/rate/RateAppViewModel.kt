package com.wellaro.host.rate

import androidx.lifecycle.ViewModel
import app.rateus.RateUsStore
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RateAppViewModel(
    private val tracker: GnarTracker,
    val rateUsStore: RateUsStore,
) : ViewModel() {

    /**
     * No replay: an event emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    /**
     * Runs once per view model, so recreating the activity does not track the page again.
     */
    init {
        tracker.trackEvent(Event.RateUsPageShowEvent())
    }
}
