/*
 * Wraps a single GnarTracker and adds no behaviour of its own.
 */
package app.tone

import com.wellaro.tracking.gnar.GnarTracker

class ToneTelemetry(
    val gnarTracker: GnarTracker
)
