package app.font.model

/**
 * [FontFamily] that is resolved from the system rather than from a loaded typeface.
 */
sealed class FontFamilyBase : FontFamily()
