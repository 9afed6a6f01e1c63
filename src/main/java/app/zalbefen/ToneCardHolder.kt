/*
 * Tone card holder that switches between three stacked views, intro, normal and feedback, by
 * toggling their visibility so one shows at a time. bindEmotions shows the normal view and hands
 * it the tone's emotions with a listener: an accepted emotion is reported straight to
 * zalbeFenListener with the tone's correlation id, while any other opens the feedback view with
 * that emotion's emoji and name, whose buttons are handled by ToneFeedbackCallbacks. toneData and
 * toneAssetManager must be assigned before bindEmotions runs.
 */
package app.zalbefen

import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.feedback2.EmotionListener
import app.tone.ToneImageLoader
import app.util.actions.DefaultAction
import app.util.actions.EmptyAction
import app.util.layoutInflater
import com.wellaro.android.keyboard.R
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.core.tone.models.Emotion
import com.wellaro.service.tone.views.ToneFeedbackView
import com.wellaro.service.tone.views.ToneIntroView
import com.wellaro.service.tone.views.ToneNormalView
import zalbefen.ZalbeFenData
import zalbefen.ZalbeFenListener
import java.util.Locale

class ToneCardHolder(parent: RecyclerView, val zalbeFenListener: ZalbeFenListener) :
    RevisionHolderBase(
        layoutInflater(parent).inflate(
            R.layout.item_revision_mode_tone_card_holder,
            parent,
            false
        ) as CardView
    ) {

    /**
     * Reading either lateinit field before assignment throws UninitializedPropertyAccessException;
     * bindEmotions and its listener read both.
     */
    lateinit var toneData: ZalbeFenData.ToneData
    lateinit var toneAssetManager: ToneImageLoader

    /**
     * Looked up once at construction; a layout lacking any of the three ids makes the constructor
     * throw a NullPointerException naming the missing resource.
     */
    private val introView: ToneIntroView =
        ViewBindings.findChildViewById<ToneIntroView>(card, R.id.revision_item_tone_intro_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                    .plus(card.resources.getResourceName(R.id.revision_item_tone_intro_layout))
            )
    val normalView: ToneNormalView =
        ViewBindings.findChildViewById<ToneNormalView>(card, R.id.revision_item_tone_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                    .plus(card.resources.getResourceName(R.id.revision_item_tone_layout))
            )
    private val feedbackView: ToneFeedbackView =
        ViewBindings.findChildViewById<ToneFeedbackView>(card, R.id.revision_item_tone_feedback_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                    .plus(card.resources.getResourceName(R.id.revision_item_tone_feedback_layout))
            )

    /**
     * All three views are themed regardless of visibility, so a hidden one already matches when it
     * is shown.
     */
    override fun updateCardTheme() {
        super.updateCardTheme()
        introView.setTheme(darkTheme)
        normalView.setTheme(darkTheme)
        feedbackView.setTheme(darkTheme)
    }

    /**
     * Also the way back from the feedback view, used by ToneFeedbackCallbacks and ToneResetAction.
     */
    fun showNormalTone() {
        introView.visibility = View.GONE
        normalView.visibility = View.VISIBLE
        feedbackView.visibility = View.GONE
    }

    /**
     * Each call replaces the normal view's emotions and listener; darkTheme is read at this
     * moment, so later theme changes depend on updateCardTheme.
     */
    fun bindEmotions() {
        showNormalTone()
        normalView.setEmotions(
            toneData.tone,
            emotionListener = object : EmotionListener {
                override fun onEmotionSelected(emotion: Emotion) {
                    // Accepted emotions skip the feedback view and are reported as EMOTION_LIKE.
                    if (emotion.isAcceptedFeedback) {
                        zalbeFenListener.onEmotionFeedback(
                            Feedback.EMOTION_LIKE,
                            emotion,
                            toneData.tone.correlationId
                        )
                    } else {
                        // Read when an emotion is picked, not when bindEmotions ran, so a later
                        // assignment of toneAssetManager is used here.
                        val assetManager: ToneImageLoader = this@ToneCardHolder.toneAssetManager
                        introView.visibility = View.GONE
                        normalView.visibility = View.GONE
                        feedbackView.visibility = View.VISIBLE

                        // Success needs no follow-up; only a failed load runs DefaultAction.
                        assetManager.loadEmojiImage(
                            feedbackView.binding.iconRes,
                            emotion.emojiId,
                            onSuccess = EmptyAction,
                            onFailure = DefaultAction
                        )
                        // Capitalises only a lowercase first character using the default locale,
                        // so "anger" becomes "Anger" and other names stay as they are.
                        feedbackView.binding.offensiveTitle.text = emotion.name
                            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

                        // A fresh callbacks object per selection ties the feedback buttons to this
                        // emotion.
                        feedbackView.setToneFeedbackCardClickListener(
                            ToneFeedbackCallbacks(this@ToneCardHolder, emotion)
                        )
                    }
                }
            },
            assetManager = toneAssetManager,
            darkTheme = darkTheme
        )
    }
}
