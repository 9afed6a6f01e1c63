/*
 * Extends the public session lifecycle with one suspending callback that only this module can see.
 */
package com.wellaro.sdk.cheetah

internal interface CheetahSessionLifecycleInternal: CheetahSessionLifecycle {
    suspend fun onSetContextReceived()
}
