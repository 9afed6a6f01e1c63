package app.font.model

/** The value class describing synthesis that may be used on platforms where it can be supported */
@kotlin.jvm.JvmInline
value class FontSynthesis(internal val value: Int) {

    /**
     * 0 is None; any value outside 0..3 prints as Invalid without throwing.
     */
    override fun toString(): String {
        return when (value) {
            1 -> "All"
            2 -> "Weight"
            3 -> "Style"
            0 -> "None"
            else -> "Invalid"
        }
    }
}
