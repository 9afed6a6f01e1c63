package feedbackstate

/** One-off outcomes of the feedback sheet. */
sealed interface FeedbackEvent

/** Nothing has happened yet. */
object IdleEvent : FeedbackEvent

/** The user asked to be asked later. */
object AskLaterEvent : FeedbackEvent

/** The feedback went out; [withRateUs] asks the sheet to go on to rating the app. */
data class SentEvent(val withRateUs: Boolean) : FeedbackEvent
