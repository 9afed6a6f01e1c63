/*
 * Protobuf-serializable holder of a single count, freq, stored as field 1. DEFAULT has zero.
 */
package com.wellaro.widget.ui.settings.accessibilityfeedback

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class AccessibilityPerDayData(
    @ProtoNumber(1)
    val freq: Int,
) {
    companion object {
        val DEFAULT = AccessibilityPerDayData(freq = 0)
    }
}
