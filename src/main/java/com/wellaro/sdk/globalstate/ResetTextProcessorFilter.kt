package com.wellaro.sdk.globalstate

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on stop events only while the text processor is not ready.
 */
class ResetTextProcessorFilter(
    private val upstream: Flow<Any?>,
    private val manager: GlobalStateManager
) : Flow<CapiEvent.Stopped> {
    /**
     * Readiness is read as each event arrives, not once when collection starts.
     */
    override suspend fun collect(collector: FlowCollector<CapiEvent.Stopped>) {
        upstream.collect(ResetTextProcessorFilterCollector(collector, manager))
    }
}
