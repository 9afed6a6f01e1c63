/*
 * Enumerates what a cheetah session reacts to: context setup, start and end requests, the
 * underlying Capi session starting or ending, and a failed start request.
 */
package com.wellaro.sdk.cheetah.models

import com.wellaro.infra.android.CursorSelection
import com.wellaro.sdk.core.capi.websocket.CapiStopReason

/**
 * Describes incoming events to cheetah session
 */
sealed interface CheetahSessionEvent {
    object SetContext : CheetahSessionEvent

    /**
     * Carries the cursor selection and entry point supplied with the start request.
     */
    data class StartSession(val cursorSelection: CursorSelection, val entryPoint: CheetahEntryPoint) :
        CheetahSessionEvent

    object EndSession : CheetahSessionEvent

    data class CapiSessionStarted(val supportsCheetah: Boolean) : CheetahSessionEvent

    data class CapiSessionEnded(val reason: CapiStopReason) : CheetahSessionEvent

    data class StartRequestReturnedError(val error: CheetahError) : CheetahSessionEvent
}
