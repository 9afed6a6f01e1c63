package defaults

import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.core.tone.models.Emotion
import zalbefen.ZalbeFenData
import zalbefen.ZalbeFenListener

/**
 * The revision panel's listener before the manager sets its own: every event is ignored.
 */
class NoOpRevisionModeListener : ZalbeFenListener {
    override fun onClose() {}
    override fun onRetry() {}
    override fun onEmotionsSelected(emotions: List<Emotion>) {}
    override fun onEmotionFeedback(feedback: Feedback, emotion: Emotion, requestId: String?) {}
    override fun onSuggestionApplied(suggestionId: Int, replacementText: String) {}
    override fun onEditApplied(suggestionId: Int, replacementText: String, edit: WellaroEdit) {}
    override fun onAlertSeeMore(suggestionId: Int, outcomeGroup: String) {}
    override fun onDismiss() {}
    override fun onZalbeFenOpened() {}
    override fun showLearnMore(learnMore: ZalbeFenData.LearnMoreData) {}
    override fun openLearnMore(learnMore: ZalbeFenData.LearnMoreData) {}
    override fun setEnabled(enabled: Boolean) {}
}
