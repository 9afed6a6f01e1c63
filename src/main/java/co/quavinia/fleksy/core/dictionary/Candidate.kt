package co.quavinia.fleksy.core.dictionary

/** A candidate an outside dictionary strategy offers for the word being composed. */
data class Candidate(
    val text: String,
    val type: CandidateType,
    val candidateContext: CandidateContext? = null,
    val title: String? = null,
    val confidence: Float = 0f,
    val isAccepted: Boolean = false,
    val isSwipeEmoji: Boolean = false,
) {
    enum class CandidateType {
        SUGGESTION_TEXT,
        SUGGESTION_EMOJI,
        AUTO_CORRECTION_PREVIEW,
        ENTERED_TEXT_UNKNOWN,
        ENTERED_TEXT_KNOWN,
        UNKNOWN,
    }

    /** The text the candidate applies to and the range it replaces there. */
    data class CandidateContext(val context: String, val start: Int, val end: Int)
}
