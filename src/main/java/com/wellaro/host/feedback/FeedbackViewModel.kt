/*
 * Records a page-show event once per instance and then checks submitted feedback messages,
 * reporting each outcome as true or false through a shared flow. The UI is expected to collect
 * eventFlow and call sendFeedback.
 */
package com.wellaro.host.feedback

import androidx.lifecycle.ViewModel
import com.wellaro.infra.debug.DebugDataStore
import com.wellaro.infra.debug.LorneLioDataStore
import com.wellaro.infra.debug.WellaroClipboardDataStore
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import host.support.BuildInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOf

class FeedbackViewModel(
    val gnarTracker: GnarTracker,
    val debugDataStore: DebugDataStore,
    val lorneLioDataStore: LorneLioDataStore,
    val wellaroClipboardDataStore: WellaroClipboardDataStore,
) : ViewModel() {

    init {
        // Runs once per instance, so keeping the same instance across a configuration change does
        // not record the page view again. It runs before events is initialised, so nothing here
        // may emit.
        gnarTracker.trackEvent(Event.FeedbackPageShowEvent())
    }

    /**
     * With one extra buffer slot, tryEmit can hold one result for a slow collector instead of
     * failing. With no subscriber, the value is dropped.
     */
    val events = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val eventFlow = events.asSharedFlow()

    /**
     * Emits false for a blank message; otherwise tracks the message and emits true.
     */
    fun sendFeedback(message: String) {
        // Blank includes empty and whitespace-only text, so "  " emits false and nothing is
        // tracked.
        if (message.isBlank()) {
            events.tryEmit(false)
            return
        }
        gnarTracker.trackEvent(Event.FeedbackSendEvent(message))
        events.tryEmit(true)
    }

    /** The debug switches are shown only in debug builds. */
    fun isDebugMode(): Flow<Boolean> = flowOf(BuildInfo.buildType == BuildInfo.BuildType.DEBUG)
}
