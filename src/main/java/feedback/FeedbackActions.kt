package feedback

/** What the feedback sheet tells its view model. */
interface FeedbackActions {
    fun onScreenShown()
    fun onAskLaterClicked()
    fun onEmailChanged(email: String)
    fun onSend(withRateUs: Boolean)
    fun consumeSendEnabled(): Boolean
    fun onMessageChanged(message: String)
    fun onRatingChanged(rating: Int)
}
