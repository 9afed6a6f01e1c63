package com.wellaro.sdk

import com.wellaro.sdk.core.alerts.AlertEvent
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.icore.Feedback
import kotlinx.coroutines.flow.Flow

/**
 * What the UI reads from a session (suggestions, alert, tone and CAPI events) and the user's
 * answers to suggestions and tones.
 */
interface WellaroAlertStrategy {

    fun wellaroSuggestions(): Flow<WellaroSuggestions>

    fun alertEvents(): Flow<AlertEvent>

    fun toneEvents(): Flow<CapiEvent.ToneDetected>

    fun capiEvents(): Flow<CapiEvent>

    fun acceptEdit(suggestionId: Int, word: String, edit: WellaroEdit)

    fun ignoreSuggestion(suggestionId: Int, word: String)

    fun addSuggestionToDictionary(suggestionId: Int, word: String)

    fun sendToneFeedback(correlationId: String?, name: String, feedback: Feedback)

    fun ignoreToneForSession()

    fun isToneIgnored(): Boolean
}
