package com.wellaro.service.topbar.predictions

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import co.quavinia.fleksy.core.themes.KeyboardTheme
import topbar.PredictionDrawables
import topbar.TopBarTapListener
import topbar.prediction.PredictionSlotContent

@SuppressLint("AppCompatCustomView")
class PredictionSlotWordView(
    context: Context,
    attrs: AttributeSet?
) :
    AppCompatTextView(context, attrs, 0) {

    var slot: PredictionSlotContent = PredictionSlotContent.EmptyContent

    var theme: KeyboardTheme? = null

    val backgrounds = PredictionDrawables(context)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event falls to the else branch, as do up and cancel, and restores the normal
        // background. MOVE keeps the pressed look.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                background = backgrounds.tintPressedDrawable(theme, false)
            }
            MotionEvent.ACTION_MOVE -> Unit
            else -> {
                background = backgrounds.resolveSlotDrawable(slot, theme)
            }
        }
        // The event is always passed on to super, so click dispatch still happens.
        return super.onTouchEvent(event)
    }

    fun setListener(listener: TopBarTapListener) {
        // A tap reports the slot's word to the listener as the chosen prediction.
        setOnClickListener { (slot as? PredictionSlotContent.WordContent)?.let { listener.onPredictionTapped(it.content) } }
    }

    fun setSlot(slot: PredictionSlotContent.WordContent) {
        this.slot = slot
        val newData = slot.content

        // Entered text is wrapped in double quotes, e.g. the title hello is shown as "hello". A word
        // without a title of its own shows its content.
        val title = newData.title ?: newData.content
        text = if (newData.type == PredictionWordType.ENTERED_TEXT) "\"$title\"" else title

        background = backgrounds.resolveSlotDrawable(slot, theme)
    }

    private companion object {
        const val SLOT_INDEX_WORD = 1
    }
}
