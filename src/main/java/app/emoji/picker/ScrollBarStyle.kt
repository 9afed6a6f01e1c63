package app.emoji.picker

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import com.wellaro.android.keyboard.R

class ScrollBarStyle(
    val parent: View,
    val navigationSize: () -> Float,
    val navigationColor: () -> Float,
    val emojiColor: () -> Float
) {
    val bounds = Rect()
    val drawable: Drawable
    val darkColor: Int
    val lightColor: Int
    val minHeight: Int
    val width: Int

    /**
     * Resources are read once here, so later theme or configuration changes are not reflected.
     */
    init {
        val resources = parent.getContext().getResources()
        // Throws NullPointerException if the drawable cannot be loaded, which fails construction.
        drawable = h.a_2.b(parent.getContext(), R.drawable.emoji_picker_scroll_bar)!!
        darkColor = resources.getColor(R.color.emoji_picker_scroll_bar_dark, null)
        lightColor = resources.getColor(R.color.emoji_picker_scroll_bar_light, null)
        minHeight = resources.getDimensionPixelSize(R.dimen.emoji_picker_scroll_bar_min_height)
        width = resources.getDimensionPixelSize(R.dimen.emoji_picker_scroll_bar_width)
    }
}
