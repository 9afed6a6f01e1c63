package com.wellaro.sdk.core.capi.health

sealed class CapiHealth {
    object Reliable : CapiHealth()
    object PotentiallyUnreliable : CapiHealth()
    object Unreliable : CapiHealth()
}
