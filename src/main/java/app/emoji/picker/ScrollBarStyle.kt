package app.emoji.picker

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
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
        drawable = AppCompatResources.getDrawable(parent.getContext(), R.drawable.emoji_picker_scroll_bar)!!
        darkColor = resources.getColor(R.color.emoji_picker_scroll_bar_dark, null)
        lightColor = resources.getColor(R.color.emoji_picker_scroll_bar_light, null)
        minHeight = resources.getDimensionPixelSize(R.dimen.emoji_picker_scroll_bar_min_height)
        width = resources.getDimensionPixelSize(R.dimen.emoji_picker_scroll_bar_width)
    }

    /**
     * Draws the bar at the parent's end edge: navigationSize gives the visible height,
     * navigationColor the scroll offset and emojiColor the largest offset. Nothing is drawn while
     * everything fits.
     */
    fun onDraw(canvas: Canvas) {
        val visible = navigationSize()
        val maxOffset = emojiColor()
        if (maxOffset <= 0f || visible <= 0f) return
        val barHeight = maxOf(minHeight.toFloat(), visible * visible / (visible + maxOffset))
        val top = (navigationColor() / maxOffset).coerceIn(0f, 1f) * (visible - barHeight)
        bounds.set(parent.width - width, top.toInt(), parent.width, (top + barHeight).toInt())
        drawable.bounds = bounds
        drawable.setTint(if (isDarkBackground) darkColor else lightColor)
        drawable.draw(canvas)
    }

    /** Whether the bar is drawn on a dark background (light bar). */
    var isDarkBackground: Boolean = true
}
