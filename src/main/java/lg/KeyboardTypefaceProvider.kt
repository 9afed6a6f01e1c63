package lg

import app.hover.TypefaceProvider
import co.quavinia.fleksy.core.ui.KeyboardFontManager

/** The keyboard's regular typeface, from its font manager, for the hover key bubble. */
class KeyboardTypefaceProvider(private val fontManager: KeyboardFontManager) : TypefaceProvider {
    override val regularTypeface get() = fontManager.regularTypeface
}
