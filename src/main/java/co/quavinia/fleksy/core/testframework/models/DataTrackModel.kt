/*
 * Holds one captured input event: its type, touched points, matched keys, text and optional
 * screen-center reference points. Getters derive the start and end location, key type, codes,
 * areas and offsets from those lists. Positions must be non-empty for any location or offset
 * getter, and keys must be non-empty for keyType on Tap and LongPress events.
 */
package co.quavinia.fleksy.core.testframework.models

import android.graphics.Point

import androidx.annotation.Keep

import co.quavinia.fleksy.core.testframework.CoreTestFramework

@Keep
data class DataTrackModel(
    val timestamp: Long = System.currentTimeMillis(),
    val type: DataTrackType,
    val positions: List<Point>,
    val keys: List<CoreTestFramework.Key>,
    val content: String,
    val screenCenterKeys: List<Point> = listOf()
) {
    companion object {
        const val UNKNOWN_KEY_CODE = 0
        const val EMOJI_KEY_CODE = 900
        const val EMOJI_KEY_TYPE = "em"
    }

    @Keep
    enum class DataTrackType { Tap, LongPress, Swipe, HoldAndDrag, Emoji, Prediction }
    val last: Point get() = positions.last()
    val endLocation get() = DataCaptureModel.Location(x = last.x, y = last.y)

    val position get() = positions.first()
    val key get() = keys.first()
    val keyType: String? get() = when (type) {
        DataTrackType.Tap, DataTrackType.LongPress -> key.typeCode
        DataTrackType.Emoji -> EMOJI_KEY_TYPE
        else -> null
    }
    val keyCode: List<Int> get() = when (type) {
        DataTrackType.Tap, DataTrackType.LongPress -> keys.map { it.keyCode }
        DataTrackType.Emoji -> listOf(EMOJI_KEY_CODE)
        else -> listOf(UNKNOWN_KEY_CODE)
    }
    val keyArea: List<Int> get() = when (type) {
        DataTrackType.Tap, DataTrackType.LongPress -> keys.map { it.keyArea }
        else -> listOf(0)
    }
    val location get() = DataCaptureModel.Location(x = position.x, y = position.y)
    /**
     * Falls back to the first touch point, which makes the start offsets zero.
     */
    val screenCenterKey get() = screenCenterKeys.firstOrNull() ?: position
    /**
     * Touch x 110 with center x 100 gives offsetX 10.
     */
    val offsetX get() = location.x - screenCenterKey.x
    /**
     * Y is negated so upward is positive: touch y 300 with center y 320 gives offsetY 20.
     */
    val offsetY get() = -(location.y - screenCenterKey.y)
    val offsetEndX get() = endLocation.x - screenCenterKey.x
    val offsetEndY get() = -(endLocation.y - screenCenterKey.y)
}
