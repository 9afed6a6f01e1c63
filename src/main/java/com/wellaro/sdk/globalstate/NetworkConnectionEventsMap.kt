/*
 * Maps a ConnectionState flow to GlobalEvent values by collecting upstream through a
 * NetworkConnectionEventsMapCollector wrapped around each downstream collector.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.infra.network.sentinel.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkConnectionEventsMap(private val upstream: Flow<ConnectionState>) :
    Flow<GlobalEvent> {
    override suspend fun collect(collector: FlowCollector<GlobalEvent>) {
        upstream.collect(NetworkConnectionEventsMapCollector(collector))
    }
}
