package com.wellaro.sdk.globalstate

import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the user infos that carry auth data.
 */
class UserInfoUpdatesFilter(private val upstream: Flow<UserInfo>) :
    Flow<UserInfo> {
    /**
     * Keeps upstream order; values without auth data are dropped, not replaced.
     */
    override suspend fun collect(collector: FlowCollector<UserInfo>) {
        upstream.collect(UserInfoUpdatesFilterCollector(collector))
    }
}
