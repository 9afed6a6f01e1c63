package feedbackstate

import androidx.annotation.StringRes

/** What the feedback sheet shows and what it sends. */
data class FeedbackState(
    @StringRes val title: Int? = null,
    val isNonDismissible: Boolean = false,
    val isMessageInputShown: Boolean = false,
    val sourceDescription: CrashSource? = null,
    val rating: Int = 0,
    val message: String = "",
    val email: String = "",
    val isSendEnabled: Boolean = true,
    val isSendButtonShown: Boolean = false,
)

/** The sheet was opened after a crash: the stored crash description goes with the message. */
object CrashSource
