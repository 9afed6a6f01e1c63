/*
 * Renders an emoji prediction slot as a horizontal row. Each setSlot call clears the row and the
 * lookup map, then inflates one text item per emoji with a themed separator between neighbours.
 * Each item gets its own click listener built from the slot, this view and its emoji, and
 * viewsByEmoji maps every emoji to its item views in display order. Theme and listener are plain
 * fields read by later calls, so theme must be set before setSlot for colours to apply.
 */
package com.wellaro.service.topbar.predictions

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.emoji2.widget.EmojiTextView
import androidx.viewbinding.ViewBindings
import app.billing.ui.EmojiTextViews
import app.events2.PredictionSlotEmojiBinding
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
import topbar.TopBarTapListener
import topbar.prediction.EmojiClickListener
import topbar.prediction.PredictionSlotContent

class PredictionSlotEmojiView(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0) {
    private val inflater = LayoutInflater.from(context)

    /**
     * Insertion-ordered, so iteration follows the on-screen order. An emoji that appears twice
     * keeps only its last item views here, though both items stay in the row.
     */
    val viewsByEmoji = linkedMapOf<PredictionModel.Emoji, EmojiTextViews>()

    var slot: PredictionSlotContent = PredictionSlotContent.EmptyContent
    var theme: KeyboardTheme? = null

    @JvmField
    var listener: TopBarTapListener? = null

    val binding: PredictionSlotEmojiBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar_prediction_slot_emoji, this)
        val emojis = ViewBindings.findChildViewById<LinearLayout>(this, R.id.emojis)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.emojis)
            )
        binding = PredictionSlotEmojiBinding(this, emojis)
    }

    fun setListener(listener: TopBarTapListener) {
        this.listener = listener
    }

    /**
     * Three emojis give five children (emoji, separator, emoji, separator, emoji) because no
     * separator follows the last index. With theme null, items keep the layout's text colour and
     * separators keep their layout background.
     */
    fun setSlot(slot: PredictionSlotContent.EmojisContent) {
        (binding.emojis as LinearLayout).removeAllViews()
        viewsByEmoji.clear()
        slot.emojis.forEachIndexed { index, prediction ->
            val isLastItem = index == slot.emojis.lastIndex

            val emojisLayout = binding.emojis
            val emojiView = inflater.inflate(R.layout.item_prediction_emoji, emojisLayout, false)
            emojisLayout.addView(emojiView)
            if (emojiView == null) {
                throw NullPointerException("rootView")
            }
            val emojiTextView = emojiView as EmojiTextView
            val emojiBinding = EmojiTextViews(emojiTextView, emojiTextView)
            viewsByEmoji[prediction] = emojiBinding
            // The title is preferred; content is shown only when the title is null.
            emojiTextView.text = prediction.title ?: prediction.content
            theme?.let { emojiTextView.setTextColor(it.keyLetters) }

            emojiTextView.setOnClickListener(EmojiClickListener(slot, this, prediction))

            if (!isLastItem) {
                val separatorParent = binding.emojis
                val separatorView = inflater.inflate(R.layout.item_prediction_emoji_separator, separatorParent, false)
                separatorParent.addView(separatorView)
                if (separatorView == null) {
                    throw NullPointerException("rootView")
                }
                theme?.let { separatorView.background = ColorDrawable(it.keyLetters) }
            }
        }

        this.slot = slot
    }
}
