/*
 * Lays out the top bar's three prediction slots with two separators, inflated once in init under a
 * performance trace and held in a MultiLayoutBinding. Each showSuggestions call first sets two of
 * the bound views and hasSlots from the middle slot's content, then binds the left, middle and
 * right contents to their slot views. Tap listeners are passed to all three slots through
 * slotViews.
 */
package com.wellaro.service.topbar.predictions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.viewbinding.MultiLayoutBinding
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import com.wellaro.android.keyboard.R
import perf.PerfTracer
import topbar.TopBarTapListener
import topbar.TopBarTransitions
import topbar.prediction.PredictionSlotContent
import topbar.prediction.TriplePredictionSlot

class PredictionsView(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0) {

    /**
     * Becomes false whenever the middle slot is empty or an auto-correction; it starts true before
     * any suggestions arrive.
     */
    var hasSlots: Boolean
    /**
     * Read only during the next showSuggestions, so changing it does not alter separators already
     * shown.
     */
    var separatorsEnabled: Boolean
    val highlighter: TopBarTransitions

    val slotViews: List<PredictionSlotView>

    val binding: MultiLayoutBinding

    init {
        val trace = PerfTracer.startTrace("GSSTRV_INFLATE")
        val view = LayoutInflater.from(context).inflate(R.layout.layout_top_bar_predictions, this, false)
        addView(view)
        val leftSlot = ViewBindings.findChildViewById<PredictionSlotView>(view, com.wellaro.sdk.R.id.left)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(com.wellaro.sdk.R.id.left)
            )
        val middleSlot = ViewBindings.findChildViewById<PredictionSlotView>(view, com.wellaro.sdk.R.id.middle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(com.wellaro.sdk.R.id.middle)
            )
        val rightSlot = ViewBindings.findChildViewById<PredictionSlotView>(view, com.wellaro.sdk.R.id.right)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(com.wellaro.sdk.R.id.right)
            )
        val separatorLeft = ViewBindings.findChildViewById<View>(view, R.id.separator_left)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.separator_left)
            )
        val separatorRight = ViewBindings.findChildViewById<View>(view, R.id.separator_right)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.separator_right)
            )
        val inflatedBinding = MultiLayoutBinding(
            view as LinearLayout, leftSlot, middleSlot, rightSlot, separatorLeft, separatorRight
        )
        trace.stop()
        binding = inflatedBinding
        slotViews = listOf(leftSlot, middleSlot, rightSlot)
        hasSlots = true
        separatorsEnabled = true
        highlighter = TopBarTransitions(context)
    }

    /**
     * A middle auto-correction word makes isAutoCorrection true, so shouldShowSlots is false, both
     * views become INVISIBLE and hasSlots becomes false. A middle plain word shows both, though
     * firstView also needs separatorsEnabled. INVISIBLE keeps the space, so slot positions stay
     * put.
     */
    private fun setSeparatorsVisibility(slots: TriplePredictionSlot) {
        val middleSlotContent = slots.middle
        val isAutoCorrection = middleSlotContent is PredictionSlotContent.WordContent &&
                middleSlotContent.content.type == PredictionWordType.AUTO_CORRECTION
        val shouldShowSlots = !isAutoCorrection && middleSlotContent !is PredictionSlotContent.EmptyContent
        val shouldHideSeparator = isAutoCorrection || middleSlotContent is PredictionSlotContent.EmptyContent

        binding.firstView.visibility = if (shouldShowSlots && separatorsEnabled) View.VISIBLE else View.INVISIBLE
        binding.sixthView.visibility = if (shouldHideSeparator) View.INVISIBLE else View.VISIBLE
        hasSlots = shouldShowSlots
    }

    /**
     * The middle slot decides separator state before any slot is bound, and the whole pass is
     * measured under one trace.
     */
    fun showSuggestions(slots: TriplePredictionSlot) {
        PerfTracer.startTrace("GSSV_ON_NEXT_SUGGESTED_WORDS").let { trace ->
            setSeparatorsVisibility(slots)
            (binding.fourthView as PredictionSlotView).bindSlot(slots.left)
            (binding.secondView as PredictionSlotView).bindSlot(slots.middle)
            (binding.fifthItem as PredictionSlotView).bindSlot(slots.right)

            trace.stop()
        }
    }

    /**
     * Goes to each of the three slots, which forward it to both their emoji and word children.
     */
    fun setListener(listener: TopBarTapListener) {
        slotViews.forEach { it.setListener(listener) }
    }
}
