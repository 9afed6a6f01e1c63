package app.zalbefen

import app.feedback2.FeedbackListener
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.core.tone.models.Emotion

class ToneFeedbackCallbacks (private val holder: ToneCardHolder, private val emotion: Emotion) : FeedbackListener  {
    /**
     * Clears the rejected flag and redraws the whole list, since the adapter is not told which
     * item changed.
     */
    override fun onDismiss() {
        holder.showNormalTone()
        emotion.setRejectedFeedback(false)
        holder.normalView.binding.emotionsList.adapter?.notifyDataSetChanged()
    }

    /**
     * Reports with the correlation id of the tone data bound right now.
     */
    override fun onFeedback(feedback: Feedback) {
        holder.showNormalTone()
        holder.zalbeFenListener.onEmotionFeedback(
            feedback = feedback,
            emotion = emotion,
            correlationId = holder.toneData.toneDetected.correlationId
        )
    }

}
