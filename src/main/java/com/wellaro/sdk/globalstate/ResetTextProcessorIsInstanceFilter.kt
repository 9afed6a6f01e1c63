/*
 * Wraps each downstream collector in ResetTextProcessorIsInstanceFilterCollector, so only
 * CapiEvent.Stopped values from upstream pass through.
 */
package com.wellaro.sdk.globalstate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResetTextProcessorIsInstanceFilter(private val upstream: Flow<Any?>) :
    Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResetTextProcessorIsInstanceFilterCollector(collector))
    }
}
