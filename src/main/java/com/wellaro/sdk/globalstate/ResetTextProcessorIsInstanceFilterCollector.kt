/*
 * Forwards a value to the wrapped collector only when it is a CapiEvent.Stopped. Every other
 * value, null included, is dropped.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.FlowCollector

class ResetTextProcessorIsInstanceFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is CapiEvent.Stopped) {
            collector.emit(value)
        }
    }
}
