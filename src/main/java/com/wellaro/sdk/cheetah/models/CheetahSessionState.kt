/*
 * Sealed set of session states; an exhaustive when must handle both Unsupported objects as well as
 * Stopped, Starting and Active.
 */
package com.wellaro.sdk.cheetah.models

import com.wellaro.infra.android.CursorSelection

sealed interface CheetahSessionState {
    sealed interface Unsupported : CheetahSessionState {
        object CheetahNotSupported : Unsupported

        object CapiNotStarted : Unsupported
    }

    data class Stopped(val stopReason: CheetahSessionStopReason) : CheetahSessionState

    /**
     * Starting and Active hold the same two fields, so the cursor selection and entry point can
     * carry over between them.
     */
    data class Starting(val cursorSelection: CursorSelection, val entryPoint: CheetahEntryPoint) : CheetahSessionState

    data class Active(val cursorSelection: CursorSelection, val entryPoint: CheetahEntryPoint) : CheetahSessionState
}
