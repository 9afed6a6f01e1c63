/*
 * Casts each upstream value to ConnectionState and emits NetworkConnected or NetworkDisconnected
 * downstream. The when has no else branch, so every upstream value yields exactly one GlobalEvent.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.infra.network.sentinel.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

class NetworkConnectionEventsMapCollector<T>(private val collector: FlowCollector<GlobalEvent>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            when (value as ConnectionState) {
                ConnectionState.CONNECTED -> GlobalEvent.NetworkConnected
                ConnectionState.DISCONNECTED -> GlobalEvent.NetworkDisconnected
            }
        )
    }
}
