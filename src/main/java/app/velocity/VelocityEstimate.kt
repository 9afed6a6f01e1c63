package app.velocity

import androidx.compose.ui.geometry.Offset

/**
 * Contains the estimate returned by the velocity tracker
 * @param pixelsPerSecond velocity in pixels per second
 * @param confidence how confident the tracker is of its velocity estimate
 * @param durationMillis how long the estimate extends for
 * @param offset amount of pixels traveled over durationMillis
 */
data class VelocityEstimate(
        val pixelsPerSecond: Offset,
        val confidence: Float,
        val durationMillis: Long,
        val offset: Offset
) {
    companion object {
        /**
         * Zero velocity at full confidence over no time. Used when there are no samples or the fit
         * throws.
         */
        val EMPTY = VelocityEstimate(Offset.Zero, 1f, 0L, Offset.Zero)
    }
}
