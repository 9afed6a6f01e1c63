/*
 * Maps a CapiEvent flow to nullable GlobalEvent values by collecting upstream through a
 * CapiConnectionEventsMapCollector wrapped around each downstream collector.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CapiConnectionEventsMap(private val upstream: Flow<CapiEvent>) :
    Flow<GlobalEvent?> {
    override suspend fun collect(collector: FlowCollector<GlobalEvent?>) {
        upstream.collect(CapiConnectionEventsMapCollector(collector))
    }
}
