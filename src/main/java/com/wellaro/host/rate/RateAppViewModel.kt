/*
 * Tracks a rate-us page-show event when the model is built and exposes a shared events flow for
 * the activity to collect. Each card click runs its collector in viewModelScope, so a pending
 * emission ends when the model is cleared.
 */
package com.wellaro.host.rate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rate.FeedbackClickedCollector
import app.rate.RateUsClickedCollector
import app.rate.SupportClickedCollector
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import host.support.AppContextHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RateAppViewModel(
    val tracker: GnarTracker,
    val rateUsStore: AppContextHolder,
) : ViewModel() {

    /**
     * A MutableSharedFlow with default settings has no replay and no buffer, so emit suspends
     * until the collectors take the value, and a value emitted while nothing collects is dropped.
     */
    val mutableEvents = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    init {
        // init runs once per model instance, so a configuration change that reuses the model does
        // not track the page again.
        tracker.trackEvent(Event.RateUsPageShowEvent())
    }

    /** The cards' clicks (the layout's binding calls them): each hands the screen its direction. */
    fun onRateUsClick() { viewModelScope.launch { RateUsClickedCollector(this@RateAppViewModel).emit(Unit) } }

    /**
     * Each handler launches its own coroutine, so quick repeated clicks can each start an
     * emission.
     */
    fun onFeedbackClick() { viewModelScope.launch { FeedbackClickedCollector(this@RateAppViewModel).emit(Unit) } }

    fun onSupportClick() { viewModelScope.launch { SupportClickedCollector(this@RateAppViewModel).emit(Unit) } }
}
