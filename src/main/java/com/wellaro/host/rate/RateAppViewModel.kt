package com.wellaro.host.rate

import androidx.lifecycle.ViewModel
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import host.support.AppContextHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RateAppViewModel(
    val tracker: GnarTracker,
    val rateUsStore: AppContextHolder,
) : ViewModel() {

    /**
     * No replay: an event emitted while nothing collects is dropped.
     */
    val mutableEvents = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    /**
     * Runs once per view model, so recreating the activity does not track the page again.
     */
    init {
        tracker.trackEvent(Event.RateUsPageShowEvent())
    }
}
