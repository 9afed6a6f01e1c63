/*
 * Handles the feedback view's two exits for one emotion: both return the card to the normal view,
 * dismiss also clears the rejected mark, and a feedback choice is reported with the tone's
 * correlation id.
 */
package app.zalbefen

import androidx.recyclerview.widget.RecyclerView
import app.feedback2.FeedbackListener
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.core.tone.models.Emotion

class ToneFeedbackCallbacks (private val holder: ToneCardHolder, private val emotion: Emotion) : FeedbackListener  {
    override fun onDismiss() {
        holder.showNormalTone()
        // Clearing the flag and then refreshing the emotion list's adapter redraws the items
        // without the rejected state.
        emotion.isRejectedFeedback = false
        (holder.normalView.binding.fourthView as RecyclerView).adapter?.notifyDataSetChanged()
    }

    override fun onFeedback(feedback: Feedback) {
        holder.showNormalTone()
        holder.zalbeFenListener.onEmotionFeedback(
            feedback,
            emotion,
            holder.toneData.tone.correlationId
        )
    }

}
