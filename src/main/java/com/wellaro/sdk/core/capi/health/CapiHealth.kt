package com.wellaro.sdk.core.capi.health

/**
 * How far the CAPI connection can be trusted. Two values of the same kind are equal.
 */
sealed class CapiHealth {
    class Reliable : CapiHealth()
    class PotentiallyUnreliable : CapiHealth()
    class Unreliable : CapiHealth()

    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}
