/*
 * Immutable value holding a list of emoji categories plus rectangles, sizes and a column count;
 * equality compares all seven fields.
 */
package app.emoji.picker

import android.graphics.Rect
import android.graphics.RectF

data class EmojiTestLayout(
    val navigation: List<EmojiCategory>,
    val navigationRect: RectF,
    val navigationSize: Float,
    val emojiRect: RectF,
    val emojiColumns: Int,
    val emojiSize: Int,
    val panelRect: Rect
)
