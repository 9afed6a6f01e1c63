package app.font.model

/**
 * [FontFamily] impacts how text will be displayed.
 */
sealed class FontFamily {
    companion object {
        /** [FontFamily] implementation that resolves to the device's default font */
        val systemDefault = DefaultFontFamily()

        /**
         * Runs after systemDefault is assigned, because companion initializers execute in
         * declaration order.
         */
        init {
            // The generic named families are created here but not kept.
            NamedFontFamily("sans-serif")
            NamedFontFamily("serif")
            NamedFontFamily("monospace")
            NamedFontFamily("cursive")
        }
    }
}
