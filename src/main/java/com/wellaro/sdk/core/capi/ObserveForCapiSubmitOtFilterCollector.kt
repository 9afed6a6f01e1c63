/*
 * Passes CapiSubmitOtMessage values on to a downstream collector and drops every other socket
 * message.
 */
package com.wellaro.sdk.core.capi

import com.wellaro.sdk.core.capi.messages.SocketMessage
import kotlinx.coroutines.flow.FlowCollector

class ObserveForCapiSubmitOtFilterCollector(
    private val downstream: FlowCollector<SocketMessage.CapiSubmitOtMessage>
): FlowCollector<SocketMessage> {
    override suspend fun emit(value: SocketMessage) {
        // The type check smart-casts value; downstream emit suspends, so upstream waits until each
        // match is handled.
        if (value is SocketMessage.CapiSubmitOtMessage) {
            downstream.emit(value)
        }
    }
}
