/*
 * Internal write side for cheetah errors, in suspending and non-suspending forms.
 */
package com.wellaro.sdk.cheetah

import com.wellaro.sdk.cheetah.models.CheetahError

internal interface CheetahErrorsEmitter {
    suspend fun emit(error: CheetahError)
    fun tryEmit(error: CheetahError)
}
