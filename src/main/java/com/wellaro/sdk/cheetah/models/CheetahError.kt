/*
 * Defines the closed set of exceptions that cheetah code can report, each passing its message to
 * Exception. Most subclasses take a ready-made message. The others build their message from the
 * payload they are given.
 */
package com.wellaro.sdk.cheetah.models

import com.wellaro.sdk.core.capi.models.CapiError
import com.wellaro.sdk.core.capi.models.CapiErrorSeverity
import com.wellaro.sdk.core.capi.websocket.CapiStopReason

sealed class CheetahError(message: String) : Exception(message) {
    //update SEALED_SUBCLASSES_COUNT every time when subclasses count changed
    companion object {
        /**
         * Equals the 15 subclasses declared below; nothing derives it from them, so it goes stale
         * silently.
         */
        const val SEALED_SUBCLASSES_COUNT = 15
    }

    class TextLengthOverflow(message: String) : CheetahError(message)

    class GenericServerError(message: String) : CheetahError(message)

    class ServerOverloaded(message: String) : CheetahError(message)

    class UnsupportedLanguage(message: String) : CheetahError(message)

    class SensitiveContent(message: String) : CheetahError(message)

    class PromptsLimitExceeded(message: String) : CheetahError(message)

    /**
     * As a data class, two instances are equal when their contextId values match.
     */
    data class ContextNotFound(val contextId: ContextId) : CheetahError("Can't find context with id=${contextId.value}")

    class PerformActionFailed(message: String) : CheetahError(message)

    /**
     * The message reads action.contextId and action.id once, at construction.
     */
    data class ActionContextNotFound(val action: CheetahAction) : CheetahError("Can't find context with id=${action.contextId.value} for action.id: ${action.id}")

    /**
     * A null details value appears as the text null inside the message.
     */
    data class CapiSessionError(
        val error: CapiError,
        val severity: CapiErrorSeverity,
        val details: String?
    ) : CheetahError("Capi error: error=$error, severity=$severity, details=$details")

    /**
     * Not a data class: stopReason reaches only the message and is not kept as a property.
     */
    class CapiStoppedWhileCheetahActive(stopReason: CapiStopReason) :
        CheetahError("Capi session stopped while cheetah active: stopReason=$stopReason")

    class InvalidTransition(message: String) : CheetahError(message)
    class PerformCustomActionFailed(message: String) : CheetahError(message)
    class FlushPendingTextChangesToCapiFailed(message: String) : CheetahError(message)

    class CheetahSessionUnsupported(message: String) : CheetahError(message)
}
