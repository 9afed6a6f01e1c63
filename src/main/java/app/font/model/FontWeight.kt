package app.font.model

/**
 * The thickness of this font face's glyph stroke compared to the median stroke width.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // Construction throws IllegalArgumentException for 0, negatives or anything above 1000,
        // e.g. FontWeight(1001).
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false

        return weight == other.weight
    }

    /**
     * Ordering follows the numeric weight and agrees with equals, e.g. Light (300) sorts before
     * Normal (400).
     */
    override operator fun compareTo(other: FontWeight): Int = this.weight.compareTo(other.weight)

    override fun hashCode(): Int = weight

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    companion object {
        /** Light weight. */
        val Light = FontWeight(300)

        /** Normal weight. */
        val Normal = FontWeight(400)

        /** Medium weight - not as thick as bold */
        val Medium = FontWeight(500)

        /** Between bold and medium */
        val SemiBold = FontWeight(600)

        /**
         * Nine weights from 100 to 900 in ascending order, reusing the named instances for 300 to
         * 600.
         */
        internal val all: List<FontWeight> = listOf(
            FontWeight(100),
            FontWeight(200),
            Light,
            Normal,
            Medium,
            SemiBold,
            FontWeight(700),
            FontWeight(800),
            FontWeight(900)
        )
    }
}
