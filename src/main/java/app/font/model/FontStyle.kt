package app.font.model

/**
 * Describes the style of a font.
 *
 * @param value 0 for Normal, 1 for Italic.
 */
@kotlin.jvm.JvmInline
value class FontStyle(internal val value: Int) {

    /**
     * Values other than 0 and 1 print as Invalid rather than throwing.
     */
    override fun toString(): String {
        return when (value) {
            0 -> "Normal"
            1 -> "Italic"
            else -> "Invalid"
        }
    }
}
