package formatting

/**
 * Shortens card texts: a text longer than maxLength keeps maxLength characters and ends in "…".
 */
object TextFormatter {
    fun truncate(text: String, maxLength: Int): String =
        if (text.length > maxLength) text.take(maxLength) + "\u2026" else text
}
