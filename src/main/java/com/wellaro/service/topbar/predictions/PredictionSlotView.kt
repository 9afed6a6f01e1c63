/*
 * Hosts one prediction position that shows either an emoji row or a single word, switching between
 * the two child views by the slot's content type. bindSlot sets visibility first and then hands
 * the content to the matching child. Listeners are forwarded to both children so whichever one is
 * visible can report taps.
 */
package com.wellaro.service.topbar.predictions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.wellaro.android.keyboard.R
import topbar.TopBarTapListener
import topbar.prediction.PredictionSlotContent

class PredictionSlotView(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0) {

    /** This slot, its emoji view and its word view. */
    val binding: Triple<PredictionSlotView, PredictionSlotEmojiView, PredictionSlotWordView>

    var slot: PredictionSlotContent? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar_prediction_slot, this)
        val emojiView = ViewBindings.findChildViewById<PredictionSlotEmojiView>(this, R.id.emoji)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.emoji)
            )
        val wordView = ViewBindings.findChildViewById<PredictionSlotWordView>(this, R.id.word)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.word)
            )
        binding = Triple(this, emojiView, wordView)
    }

    /**
     * Only one child is visible at a time: emoji content shows the emoji row and word content
     * shows the word view. EmptyContent hides both with GONE while leaving their previous content
     * in place.
     */
    fun bindSlot(predictionSlot: PredictionSlotContent) {
        val shouldShowEmojiItem = predictionSlot is PredictionSlotContent.EmojisContent
        val shouldShowWordItem = predictionSlot is PredictionSlotContent.WordContent
        binding.second.visibility = if (shouldShowEmojiItem) View.VISIBLE else View.GONE
        binding.third.visibility = if (shouldShowWordItem) View.VISIBLE else View.GONE

        when (predictionSlot) {
            is PredictionSlotContent.WordContent -> binding.third.setSlot(predictionSlot)
            is PredictionSlotContent.EmojisContent -> binding.second.setSlot(predictionSlot)
            is PredictionSlotContent.EmptyContent -> Unit
        }

        slot = predictionSlot
    }

    /**
     * Both children receive the listener even though only one is visible, so a later change of
     * content type needs no re-registration.
     */
    fun setListener(listener: TopBarTapListener) {
        binding.third.setListener(listener)
        binding.second.setListener(listener)
    }
}
