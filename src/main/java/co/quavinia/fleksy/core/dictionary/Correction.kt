package co.quavinia.fleksy.core.dictionary

/** An autocorrection: the original text of a range and what replaces it. */
data class Correction(val original: String, val replacement: String, val start: Int, val end: Int)
