/*
 * Passes CapiRemoveMessage values on to a downstream collector and drops every other socket
 * message.
 */
package com.wellaro.sdk.core.capi

import com.wellaro.sdk.core.capi.messages.SocketMessage
import kotlinx.coroutines.flow.FlowCollector

class ObserveForCapiRemoveFilterCollector(
    private val downstream: FlowCollector<SocketMessage.CapiRemoveMessage>
): FlowCollector<SocketMessage> {
    override suspend fun emit(value: SocketMessage) {
        // The type check smart-casts value, so it fits the narrower downstream collector type.
        if (value is SocketMessage.CapiRemoveMessage) {
            downstream.emit(value)
        }
    }
}
