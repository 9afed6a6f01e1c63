package co.quavinia.fleksy.core.api

import android.graphics.PointF
import android.graphics.RectF

/** Where a press started and ended, how long it lasted, and the area of the key it hit. */
data class PressPosition(
    val durationMillis: Long,
    val pressStart: PointF,
    val pressEnd: PointF,
    val area: RectF,
)
