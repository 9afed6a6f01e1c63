/*
 * Keeps only the latest CapiEvent in a read-only state flow, which holds null until the first
 * update.
 */
package com.wellaro.sdk.core.capi

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class CapiEventsContainer {
    private val _capiEvents = MutableStateFlow<CapiEvent?>(null)
    val capiEvents: StateFlow<CapiEvent?> = _capiEvents.asStateFlow()

    fun updateCapiEvent(event: CapiEvent) {
        // Equal successive events are not re-emitted.
        _capiEvents.value = event
    }
}
