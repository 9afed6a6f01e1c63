package com.wellaro.sdk.globalstate

import com.wellaro.auth.AuthData
import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each stopped CAPI event to the current user's auth data, skipping events
 * while no auth data is available.
 */
@Suppress("DEPRECATION")
class ResetTextProcessorInlinedMapNotNull1(
    private val upstream: Flow<CapiEvent.Stopped>,
    private val manager: GlobalStateManager
) : Flow<AuthData> {

    override suspend fun collect(collector: FlowCollector<AuthData>) {
        upstream.collect {
            // getUserInfo() is read again for every stopped event, so an event is dropped whenever
            // the user has no auth data at that moment.
            manager.userState.getUserInfo()?.authData?.let { authData ->
                collector.emit(authData)
            }
        }
    }
}
