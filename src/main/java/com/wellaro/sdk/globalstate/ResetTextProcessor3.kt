/*
 * Suspends, without blocking a thread, for the manager's CAPI reset delay.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.delay

private suspend fun resetTextProcessor3(event: CapiEvent.Stopped) {
    delay(GlobalStateManager.CAPI_RESET_DELAY)
}
