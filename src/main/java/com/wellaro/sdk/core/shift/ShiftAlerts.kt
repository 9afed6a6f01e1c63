/*
 * Holds a start position and a signed length change; EMPTY means no shift.
 */
package com.wellaro.sdk.core.shift

data class ShiftAlerts(
    val startIndex: Int,
    val shiftingOffset: Int
) {
    companion object {
        val EMPTY =
            ShiftAlerts(
                startIndex = 0,
                shiftingOffset = 0
            )
    }
}
