package theme

/** The theme gallery's builders: each opens the theme builder on its own kind of theme. */
enum class ThemeBuilderType {
    BUILDER_SYSTEM,
    BUILDER_COLORS,
    BUILDER_IMAGE,
    BUILDER_UNSPLASH,
}
