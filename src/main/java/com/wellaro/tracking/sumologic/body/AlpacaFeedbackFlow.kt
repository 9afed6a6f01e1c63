package com.wellaro.tracking.sumologic.body

/** The floating assistant's feedback flows, as sent with a feedback log. */
enum class AlpacaFeedbackFlow : AppFlow {
    FEEDBACK_IN_APP,
    FEEDBACK_INLINE;

    override val appFlow: String get() = name
}
