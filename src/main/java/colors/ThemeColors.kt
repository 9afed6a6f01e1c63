package colors

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * Colours derived from a theme's background: whether it is dark, the letter colour that reads on
 * it, and the key backgrounds, a shade lighter on dark backgrounds and darker on light ones (and
 * see-through over a background image).
 */
object ThemeColors {
    /** Letters for dark backgrounds. */
    const val KEY_STYLE_LIGHT: Int = Color.WHITE

    /** Letters for light backgrounds. */
    const val KEY_STYLE_DARK: Int = Color.BLACK

    fun isDark(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    /** The parsed colour, or null for null or an unparsable string. */
    fun parseColorOrNull(color: String?): Int? =
        color?.let { runCatching { Color.parseColor(it) }.getOrNull() }

    fun lettersColor(background: Int, hasImage: Boolean): Int = shade(background, 0.1f, hasImage)

    fun buttonsColor(background: Int, hasImage: Boolean): Int = shade(background, 0.2f, hasImage)

    fun lettersDefault(background: Int, hasImage: Boolean): Int = lettersColor(background, hasImage)

    fun buttonsDefault(background: Int, hasImage: Boolean): Int = buttonsColor(background, hasImage)

    private fun shade(background: Int, amount: Float, hasImage: Boolean): Int {
        val toward = if (isDark(background)) Color.WHITE else Color.BLACK
        val shaded = ColorUtils.blendARGB(background, toward, amount)
        return if (hasImage) ColorUtils.setAlphaComponent(shaded, 0x66) else shaded
    }
}
