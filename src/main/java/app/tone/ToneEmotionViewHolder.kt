/*
 * Row holder for one emotion. It inflates the confidence item layout without attaching it to the
 * parent, binds its views, and draws the accept and dismiss icons from the emotion's feedback
 * flags. ToneEmotionAdapter calls bindFeedbackState on every bind and after each feedback click.
 */
package app.tone

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feedback2.EmotionListener
import app.util.ViewUtils
import app.utils.ItemToneCardConfidenceBinding
import com.wellaro.android.keyboard.R
import com.wellaro.sdk.core.tone.models.Emotion

internal class ToneEmotionViewHolder(parent: ViewGroup, @JvmField val listener: EmotionListener) :
    RecyclerView.ViewHolder(
        ViewUtils.layoutInflater(parent).inflate(
            R.layout.item_tone_card_confidence,
            parent, false
        )
    ) {

    /**
     * Bound once per holder; the adapter reaches every view of the row through this binding.
     */
    val binding = ItemToneCardConfidenceBinding.bind(this.itemView)

    fun bindFeedbackState(emotion: Emotion) {
        // Acceptance is checked first, so if both flags are set the row shows the accepted state.
        if (emotion.isAcceptedFeedback) {
            ViewUtils.setImageResource(
                binding.ivToneItemFeedbackAccept,
                R.drawable.ic_tone_check_pressed
            )
            ViewUtils.setImageResource(
                binding.ivToneItemFeedbackDismiss,
                R.drawable.ic_tone_dismiss_disabled
            )
            // Once feedback is given, both buttons stop taking clicks, in this branch and in the
            // rejected one.
            binding.ivToneItemFeedbackAccept.isClickable = false
            binding.ivToneItemFeedbackDismiss.isClickable = false
        } else if (emotion.isRejectedFeedback) {
            ViewUtils.setImageResource(
                binding.ivToneItemFeedbackAccept,
                R.drawable.ic_tone_check_disabled
            )
            ViewUtils.setImageResource(
                binding.ivToneItemFeedbackDismiss,
                R.drawable.ic_tone_dismiss_pressed
            )
            binding.ivToneItemFeedbackAccept.isClickable = false
            binding.ivToneItemFeedbackDismiss.isClickable = false
        } else if (!emotion.isAcceptedFeedback && !emotion.isRejectedFeedback) {
            ViewUtils.setImageResource(binding.ivToneItemFeedbackAccept, R.drawable.ic_tone_check)
            ViewUtils.setImageResource(
                binding.ivToneItemFeedbackDismiss,
                R.drawable.ic_tone_dismiss
            )
        }
    }
}
