package co.quavinia.fleksy.core.ui

import android.content.res.AssetManager
import android.graphics.Typeface
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration

/**
 * The typefaces the keyboard draws with. The key typeface follows the configuration: its own
 * typeface when set, else the chosen font. The icons (the private-use characters of [co.quavinia.fleksy.core.keyboard.Icon])
 * come from the icon font in the assets.
 */
class KeyboardFontManager(assets: AssetManager) {
    var keyboardTypeface: Typeface = Typeface.DEFAULT
        private set

    val regularTypeface: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    val boldTypeface: Typeface = Typeface.create("sans-serif", Typeface.BOLD)

    val iconsTypeface: Typeface = Typeface.createFromAsset(assets, "fonts/icons.ttf")

    fun onConfigurationChanged(configuration: KeyboardConfiguration) {
        val style = configuration.style
        keyboardTypeface = style.keyboardTypeface ?: Typeface.create(style.userFont.family, style.userFont.style)
    }
}
