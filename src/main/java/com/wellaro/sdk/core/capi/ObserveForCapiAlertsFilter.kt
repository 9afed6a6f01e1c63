/*
 * Exposes only the CapiAlertMessage items of an upstream socket message flow, keeping their
 * upstream order.
 */
package com.wellaro.sdk.core.capi

import com.wellaro.sdk.core.capi.messages.SocketMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveForCapiAlertsFilter(
    private val upstream: Flow<SocketMessage>
): Flow<SocketMessage.CapiAlertMessage> {
    override suspend fun collect(collector: FlowCollector<SocketMessage.CapiAlertMessage>) {
        // Each collect call starts a fresh upstream collection, wrapping the caller's collector in
        // the matching filtering collector.
        upstream.collect(
            ObserveForCapiAlertsFilterCollector(collector)
        )
    }
}
