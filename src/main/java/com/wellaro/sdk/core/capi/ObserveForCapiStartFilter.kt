/*
 * Exposes only the CapiStartMessage items of an upstream socket message flow, keeping their
 * upstream order.
 */
package com.wellaro.sdk.core.capi

import com.wellaro.sdk.core.capi.messages.SocketMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveForCapiStartFilter(
    private val upstream: Flow<SocketMessage>
): Flow<SocketMessage.CapiStartMessage> {
    override suspend fun collect(collector: FlowCollector<SocketMessage.CapiStartMessage>) {
        // Each collect call starts a fresh upstream collection, wrapping the caller's collector in
        // the matching filtering collector.
        upstream.collect(
            ObserveForCapiStartFilterCollector(collector)
        )
    }
}
