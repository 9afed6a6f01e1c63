/*
 * Shows a list of emotions in a RecyclerView, one ToneEmotionViewHolder per row. Binding a row
 * loads its emoji through ToneImageLoader, writes a capitalised name and lights the confidence
 * indicators. It also wires the accept and dismiss buttons. Those buttons change the Emotion
 * object in place, redraw the row's feedback icons and report the emotion to the listener.
 */
package app.tone

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feedback2.EmotionListener
import app.util.ViewUtils
import com.wellaro.android.keyboard.R
import com.wellaro.sdk.core.tone.models.Emotion
import java.util.Locale

internal class ToneEmotionAdapter(
    private val emotions: List<Emotion>,
    private val actionListener: EmotionListener,
    private val toneAssetManager: ToneImageLoader,
    private val useLightText: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return emotions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast matches the type it creates.
        val view = holder as ToneEmotionViewHolder

        val emotion = emotions[position]

        // Empty callbacks: the row does nothing extra when its image loads or fails.
        toneAssetManager.loadEmojiImage(
            view.binding.ivEmotionImage,
            emotion.emojiId,
            {},
            {}
        )

        // Upper-cases only the first character in the default locale, so "joy" becomes "Joy"; an
        // empty name stays empty.
        view.binding.tvEmotionName.text = emotion.name.replaceFirstChar {
            if (it.isLowerCase())
                it.titlecase(Locale.getDefault())
            else it.toString()
        }

        val selectedConfidence = emotion.calculatedConfidence

        // Highlight one indicator per confidence level, after clearing those a reused holder lit
        view.binding.toneConfidenceIndicatorView.confidenceViews.forEach { it.background = null }
        // A confidence of 3 lights indicators 0 to 2, and zero or a negative value lights none.
        // The value must not exceed the number of indicators, since index i - 1 is read directly.
        for (i in 1..selectedConfidence) {
            view.binding.toneConfidenceIndicatorView.confidenceViews[i - 1].background =
                view.binding.toneConfidenceIndicatorView.onDrawable
        }

        // Accepting also clears any rejection, so only one feedback flag is set; bindFeedbackState
        // then makes both buttons unclickable.
        view.binding.ivToneItemFeedbackAccept.setOnClickListener {
            emotion.isAcceptedFeedback = true
            emotion.isRejectedFeedback = false
            view.bindFeedbackState(emotion)
            actionListener.onEmotionSelected(emotion)
        }

        // Rejecting sets only the rejection flag; bindFeedbackState then disables both buttons, as
        // the accept click does.
        view.binding.ivToneItemFeedbackDismiss.setOnClickListener {
            emotion.isRejectedFeedback = true
            view.bindFeedbackState(emotion)
            actionListener.onEmotionSelected(emotion)
        }

        // Applied on every bind so a reused holder shows this emotion's feedback state rather than
        // the previous row's.
        view.bindFeedbackState(emotion)

        // The text colour is fixed for the whole adapter, not chosen per row.
        if (useLightText) {
            ViewUtils.setTextColorResource(view.binding.tvEmotionName, R.color.white)
        } else {
            ViewUtils.setTextColorResource(view.binding.tvEmotionName, R.color.black)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ToneEmotionViewHolder(parent, actionListener)
    }
}
