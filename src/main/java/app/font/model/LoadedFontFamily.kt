package app.font.model

/**
 * [FontFamily] implementation that holds no typeface; all instances are equal.
 */
class LoadedFontFamily : FontFamily() {

    /**
     * Any two instances are equal, yet using one as a hash key throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false
        return true
    }

    // There is no typeface to hash, so hashing fails.
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String {
        return "LoadedFontFamily(typeface=null)"
    }
}
