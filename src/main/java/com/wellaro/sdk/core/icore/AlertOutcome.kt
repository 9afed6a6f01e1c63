/*
 * Resolves raw outcome labels from alert messages to a fixed set of outcomes. map rewrites the
 * Tone label to Delivery and passes every other string, including null, through unchanged.
 */
package com.wellaro.sdk.core.icore

public enum class AlertOutcome(val raw: String) {
    CORRECTNESS("Correctness"),
    CLARITY("Clarity"),
    ENGAGEMENT("Engagement"),
    TONE("Tone"),
    ORIGINALITY("Originality"),
    STYLE_GUIDE("Style guide"),
    DELIVERY("Delivery");

    companion object {
        val DEFAULT = CORRECTNESS

        // Tone alerts are reported under the Delivery outcome
        @JvmStatic
        fun map(rawOutcome: String?): String? {
            return when (rawOutcome) {
                TONE.raw -> DELIVERY.raw
                else -> rawOutcome
            }
        }

        fun mappedValueOf(value: String): AlertOutcome {
            // The match is exact and case-sensitive, and unmatched labels fall back to
            // Correctness. Since Tone is mapped to Delivery first, TONE is never returned.
            return values().firstOrNull { it.raw == map(value) } ?: DEFAULT
        }
    }
}
