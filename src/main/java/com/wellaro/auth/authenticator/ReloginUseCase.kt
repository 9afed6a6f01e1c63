/*
 * Contract for starting and finishing relogin, with engagement exposed as observable state.
 */
package com.wellaro.auth.authenticator

import kotlinx.coroutines.flow.StateFlow

interface ReloginUseCase {
    val isEngaged: StateFlow<Boolean>
    suspend fun engage()
    suspend fun complete()
}
