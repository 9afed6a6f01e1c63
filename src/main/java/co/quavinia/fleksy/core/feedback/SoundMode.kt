/*
 * Closed set of sound choices: silence, default sounds at a volume, or a ResourceSoundSet played
 * at a volume.
 */
package co.quavinia.fleksy.core.feedback

import androidx.annotation.Keep

@Keep
sealed class SoundMode {
    @Keep
    object Silent : SoundMode()

    @Keep
    data class Default(val volume: Float) : SoundMode()

    @Keep
    data class Resources(
        val soundSet: ResourceSoundSet,
        val volume: Float
    ) : SoundMode()
}
