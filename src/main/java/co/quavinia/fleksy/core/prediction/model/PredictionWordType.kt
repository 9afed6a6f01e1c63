package co.quavinia.fleksy.core.prediction.model

/**
 * Kind of a word prediction, by the id the typing engine reports with each candidate.
 */
enum class PredictionWordType(val id: Int) {
    UNKNOWN(0),
    SUGGESTION(1),
    AUTO_CORRECTION(2),
    ENTERED_TEXT(3),
    ENTERED_TEXT_AUTO_CORRECTION(4),
    SWIPE_ALTERNATE(5),
    EMOJI(6);

    companion object {
        /** An id the engine does not know maps to UNKNOWN. */
        fun findById(id: Int): PredictionWordType = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
