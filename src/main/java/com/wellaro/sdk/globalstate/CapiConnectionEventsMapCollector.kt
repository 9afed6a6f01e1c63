/*
 * Casts each upstream value to CapiEvent and emits the matching GlobalEvent downstream, passing a
 * Stopped event's reason on to CapiDisconnected. Events with no mapping are emitted as null rather
 * than dropped, so every upstream value yields one emission.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.FlowCollector

class CapiConnectionEventsMapCollector<T>(
    private val collector: FlowCollector<GlobalEvent?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val event = value as CapiEvent
        collector.emit(
            when (event) {
                CapiEvent.Started -> GlobalEvent.CapiConnected
                CapiEvent.Disconnecting -> GlobalEvent.CapiDisconnecting
                is CapiEvent.Stopped -> GlobalEvent.CapiDisconnected(event.reason)
                CapiEvent.Overloaded -> GlobalEvent.CapiOverload
                else -> null
            }
        )
    }
}
