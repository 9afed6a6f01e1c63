/*
 * Casts each value to UserInfo and forwards the original value only when its authData is non-null.
 * All other values are dropped.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.flow.FlowCollector

class UserInfoUpdatesFilterCollector<T>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val userInfo = value as UserInfo
        if (userInfo.authData != null) {
            collector.emit(value)
        }
    }
}
