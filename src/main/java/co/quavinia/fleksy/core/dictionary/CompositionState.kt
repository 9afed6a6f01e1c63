package co.quavinia.fleksy.core.dictionary

/** The word being composed, the text around it and the range of the word in that text. */
data class CompositionState(val text: String, val context: String, val start: Int, val end: Int)
