package co.quavinia.fleksy.core.dictionary

/** The word a swipe gesture resolved to, with every candidate of that gesture. */
data class SwipeResult(val word: String, val candidates: List<Candidate>)
