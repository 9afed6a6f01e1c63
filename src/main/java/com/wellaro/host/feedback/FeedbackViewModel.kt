package com.wellaro.host.feedback

import androidx.lifecycle.ViewModel
import com.wellaro.infra.debug.DebugDataStore
import com.wellaro.infra.debug.LorneLioDataStore
import com.wellaro.infra.debug.WellaroClipboardDataStore
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Records the feedback page being shown once per instance, so a configuration change that keeps
 * this ViewModel does not record it again.
 */
class FeedbackViewModel(
    val gnarTracker: GnarTracker,
    val debugDataStore: DebugDataStore,
    val lorneLioDataStore: LorneLioDataStore,
    val wellaroClipboardDataStore: WellaroClipboardDataStore,
) : ViewModel() {

    init {
        gnarTracker.trackEvent(Event.FeedbackPageShowEvent())
    }

    /**
     * No replay, so events emitted with no collector are lost; one spare buffer slot lets tryEmit
     * succeed while a collector is busy.
     */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val eventFlow = events.asSharedFlow()
}
