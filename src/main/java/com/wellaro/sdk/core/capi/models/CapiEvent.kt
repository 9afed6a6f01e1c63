/*
 * Defines the closed set of events the connection layer reports: lifecycle states, text-sync
 * events carrying revisions, alert ids and submit lengths, and tone, feedback and error payloads.
 * Because the class is sealed, a `when` over CapiEvent can be exhaustive without an else branch.
 */
package com.wellaro.sdk.core.capi.models

import com.wellaro.sdk.core.capi.messages.SocketMessage
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.core.tone.models.Emotion

sealed class CapiEvent {
    object Connected : CapiEvent()
    /**
     * supportsCheetah defaults to false, so a plain Started() means no cheetah support.
     */
    data class Started(val supportsCheetah: Boolean = false) : CapiEvent()
    data class Stopped(val reason: CapiStopReason) : CapiEvent()
    object Disconnecting : CapiEvent()
    object Overloaded : CapiEvent()

    data class Requested(val revision: Int) : CapiEvent()
    data class LanguageChanged(val locale: String, val available: Boolean) : CapiEvent()
    data class NetworkState(val isConnected: Boolean) : CapiEvent()
    data class AlertReceived(val capiAlert: SocketMessage.CapiAlertMessage) : CapiEvent()
    data class AlertAdded(val alertId: Int) : CapiEvent()
    data class AlertRemoved(val alertId: Int) : CapiEvent()
    data class SubmitSent(val text: String, val insertLength: Int, val deleteLength: Int) : CapiEvent()
    data class SubmitReceived(val id: Int) : CapiEvent()
    data class Finished(val revision: Int) : CapiEvent()
    data class ToneDetected(
        val hidden: Boolean,
        val correlationId: String?,
        val emotions: List<Emotion>,
    ) : CapiEvent() {
        companion object {
            /**
             * Shared placeholder that is not hidden and has no correlation id or emotions.
             */
            val EMPTY = ToneDetected(hidden = false, correlationId = null, emotions = emptyList())
        }
    }
    data class FeedbackSubmitted(val type: Feedback) : CapiEvent()
    /**
     * Ties the failing request id to an error kind and severity; details may be null.
     */
    data class CapiErrorEvent(
        val requestId: Int,
        val error: CapiError,
        val severity: CapiErrorSeverity,
        val details: String?,
    ) : CapiEvent()
}
