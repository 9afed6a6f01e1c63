package com.wellaro.sdk.globalstate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for the given delay, then restarts the text processor if the current user has auth data.
 */
internal class MaybeReconnectTextProcessor(
    private val delayBeforeReconnect: Long,
    private val manager: GlobalStateManager
) {
    /**
     * The delay suspends before auth data is read, so a user change during the wait decides
     * whether the restart happens.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(delayBeforeReconnect)
        manager.userState.userInfo?.authData?.let { authData ->
            manager.startTextProcessor(authData)
        }
    }
}
