package co.quavinia.fleksy.core.ui

import android.graphics.Typeface
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration

/**
 * The typefaces the keyboard draws with. The key typeface follows the configuration: its own
 * typeface when set, else the chosen font.
 */
class KeyboardFontManager {
    var keyboardTypeface: Typeface = Typeface.DEFAULT
        private set

    val regularTypeface: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    val boldTypeface: Typeface = Typeface.create("sans-serif", Typeface.BOLD)

    val iconsTypeface: Typeface = Typeface.DEFAULT

    fun onConfigurationChanged(configuration: KeyboardConfiguration) {
        val style = configuration.style
        keyboardTypeface = style.keyboardTypeface ?: Typeface.create(style.userFont.family, style.userFont.style)
    }
}
