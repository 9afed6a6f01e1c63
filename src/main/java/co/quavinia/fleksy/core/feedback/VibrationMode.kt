/*
 * Closed set of vibration choices: none, haptic with an optional fallback vibration and its
 * length, or a fixed duration.
 */
package co.quavinia.fleksy.core.feedback

import androidx.annotation.Keep

@Keep
sealed class VibrationMode {
    @Keep
    object None : VibrationMode()

    @Keep
    data class Haptic(
        val fallbackVibration: Boolean,
        val fallbackDuration: Long = 2L
    ) : VibrationMode()

    @Keep
    data class Duration(val duration: Long) : VibrationMode()
}
