package app.font.model

/**
 * [FontFamily] implementation using the name to resolve the font family at runtime.
 */
class NamedFontFamily(internal val name: String) : FontFamilyBase()
