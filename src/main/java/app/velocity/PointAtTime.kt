package app.velocity

import androidx.compose.ui.geometry.Offset

/** Represents a point and a time */
data class PointAtTime(val point: Offset, val time: Long)
