/*
 * Protobuf-serializable pair of a date as a Long and a count, stored as fields 1 and 2. DEFAULT
 * zeroes both.
 */
package com.wellaro.widget.ui.settings.accessibilityfeedback

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class AccessibilitySingleDayData(
    @ProtoNumber(1)
    val date: Long,
    @ProtoNumber(2)
    val freq: Int,
) {
    companion object {
        val DEFAULT = AccessibilitySingleDayData(date = 0L, freq = 0)
    }
}
