package colors

import androidx.core.graphics.ColorUtils

/** Blends colours for the keyboard background. */
object ColorBlender {
    /** [color] laid over [base]: a see-through theme colour becomes the solid colour it shows on [base]. */
    fun blend(color: Int, base: Int): Int = ColorUtils.compositeColors(color, base)
}
