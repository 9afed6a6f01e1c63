/*
 * Protobuf-serializable record of accessibility feedback that holds single-day data, per-day data
 * and a shared time. The defaults let a fully omitted field decode to zero values.
 */
package com.wellaro.widget.ui.settings.accessibilityfeedback

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class AccessibilityFeedbackPojo(
    @ProtoNumber(1)
    val accessibilitySingleDay: AccessibilitySingleDayData = AccessibilitySingleDayData.DEFAULT,
    @ProtoNumber(2)
    val accessibilityPerDay: AccessibilityPerDayData = AccessibilityPerDayData.DEFAULT,
    @ProtoNumber(3)
    val feedbackSharedTime: Long = 0L,
) {
    companion object {
        /**
         * This value is equal to a no-argument AccessibilityFeedbackPojo(), with both nested
         * DEFAULTs and a zero time.
         */
        val EMPTY = AccessibilityFeedbackPojo(
            AccessibilitySingleDayData.DEFAULT,
            AccessibilityPerDayData.DEFAULT,
            0L,
        )
    }
}
