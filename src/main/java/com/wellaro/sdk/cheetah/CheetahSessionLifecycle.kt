/*
 * Starts and ends a cheetah session and exposes its state as a StateFlow; both calls return the
 * resulting state.
 */
package com.wellaro.sdk.cheetah

import com.wellaro.infra.android.CursorSelection
import com.wellaro.sdk.cheetah.models.CheetahEntryPoint
import com.wellaro.sdk.cheetah.models.CheetahSessionState
import kotlinx.coroutines.flow.StateFlow

public interface CheetahSessionLifecycle {
    public val state: StateFlow<CheetahSessionState>

    /**
     * Takes the cursor selection and the entry point the session starts from.
     */
    public suspend fun startSession(cursorSelection: CursorSelection, entryPoint: CheetahEntryPoint): CheetahSessionState

    public suspend fun endSession(): CheetahSessionState
}
