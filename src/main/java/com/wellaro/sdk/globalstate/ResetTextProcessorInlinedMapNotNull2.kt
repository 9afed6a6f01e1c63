package com.wellaro.sdk.globalstate

import com.wellaro.auth.AuthData
import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each auth data emission to the current user info, skipping emissions
 * while no user info is available.
 */
@Suppress("DEPRECATION")
class ResetTextProcessorInlinedMapNotNull2(
    private val upstream: Flow<AuthData>,
    private val manager: GlobalStateManager
) : Flow<UserInfo> {

    override suspend fun collect(collector: FlowCollector<UserInfo>) {
        upstream.collect {
            // The incoming auth data is not used; user info is looked up again, so emissions are
            // skipped while it is null.
            manager.userState.getUserInfo()?.let { userInfo ->
                collector.emit(userInfo)
            }
        }
    }
}
