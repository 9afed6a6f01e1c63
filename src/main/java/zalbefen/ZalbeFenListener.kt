/*
 * Callbacks that the card holders and the adapter invoke for user actions and card display. In the
 * adapter, showLearnMore fires on each learn-more bind, while openLearnMore, onRetry,
 * onSuggestionApplied and onAlertSeeMore fire from click listeners.
 */
package zalbefen

import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.core.tone.models.Emotion
import zalbefen.ZalbeFenData.LearnMoreData

interface ZalbeFenListener {
  fun onClose()

  fun onRetry()

  fun onEmotionsSelected(emotions: List<Emotion>)

  fun onEmotionFeedback(feedback: Feedback, emotion: Emotion, requestId: String?)

  fun onSuggestionApplied(suggestionId: Int, replacementText: String)

  fun onEditApplied(suggestionId: Int, replacementText: String, edit: WellaroEdit)

  fun onAlertSeeMore(suggestionId: Int, outcomeGroup: String)

  fun onDismiss()

  fun onZalbeFenOpened()

  fun showLearnMore(learnMore: LearnMoreData)

  fun openLearnMore(learnMore: LearnMoreData)

  fun setEnabled(enabled: Boolean)
}
