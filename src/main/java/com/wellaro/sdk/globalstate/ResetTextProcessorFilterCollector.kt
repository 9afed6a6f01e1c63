/*
 * Casts each upstream value to CapiEvent.Stopped and forwards it only if the manager's capiState
 * reports the text processor as not ready at that moment.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.FlowCollector

class ResetTextProcessorFilterCollector(
    private val collector: FlowCollector<CapiEvent.Stopped>,
    private val manager: GlobalStateManager
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val event = value as CapiEvent.Stopped
        if (!manager.capiState.isTextProcessorReady) {
            collector.emit(event)
        }
    }
}
