package app.font.model

/**
 * [FontFamily] implementation that resolves to the default system font.
 */
class DefaultFontFamily : FontFamilyBase()
