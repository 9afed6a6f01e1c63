package co.quavinia.fleksy.core.dictionary

/**
 * An autocorrection: the text of a range (original) and what replaces it (replacement); start and
 * end give the range.
 */
data class Correction(val text: String, val correction: String, val start: Int, val end: Int) {
    val original: String get() = text
    val replacement: String get() = correction
}
