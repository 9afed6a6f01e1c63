package feedbackstate

/** Where the feedback sheet was opened; the saved state holds its ordinal. */
enum class FeedbackFlow { INLINE, IN_APP, CRASH }
