package co.quavinia.fleksy.core.suggestions

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import suggestions.PanelAnimatorListener

/**
 * The strip over the keys that shows the engine's suggestions for the word being typed, the
 * selected one in the accent paint. It slides sideways when the selection moves.
 */
class SuggestionsPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val letterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    val hintPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    val symbolPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    var letterAlpha: Int = 255
    var hintAlpha: Int = 255

    var suggestions: List<String> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    var selectedIndex: Int = -1
        set(value) {
            field = value
            invalidate()
        }

    /** True while a dictionary message ([message]) is shown and the slide back to [slideBackIndex] waits for it. */
    @JvmField
    var messageShown: Boolean = false

    /** The selected suggestion the panel slides back to. */
    @JvmField
    var slideBackIndex: Int = -1

    /** The suggestions as the engine sends them. */
    var engineSuggestions: Array<String>
        get() = suggestions.toTypedArray()
        set(value) {
            suggestions = value.toList()
        }

    /** Whether the suggestions are punctuation. */
    @JvmField
    var isPunctuation: Boolean = false

    /** Whether the first suggestion is the text as entered. */
    @JvmField
    var firstIsTypedText: Boolean = false

    /** The dictionary message shown while the suggestions are slid out: [wordAddedMessage] word added, [wordRemovedMessage] word removed. */
    @JvmField
    var message: String? = null

    val wordAddedMessage = "R"
    val wordRemovedMessage = "S"

    /** The strip's full height. */
    val baseHeight: Float get() = height.toFloat()

    /** The height the suggestions are drawn at; -1 until animated. */
    private var drawHeight = -1f

    /** Animates the height the suggestions are drawn at to [target]. */
    fun animateHeight(target: Float) {
        ValueAnimator.ofFloat(if (drawHeight < 0f) baseHeight else drawHeight, target).apply {
            duration = 250L
            addUpdateListener {
                drawHeight = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun setColor(paint: Paint, color: Int) {
        paint.color = color
    }

    /** Selects the suggestion at [index]. */
    fun selectSuggestion(index: Int) {
        slideBackIndex = index
        selectedIndex = index
    }

    /** Fades the suggestions to [alpha] (0..1). */
    fun fadeSuggestions(alpha: Float) {
        letterAlpha = (alpha * 255).toInt()
        invalidate()
    }

    /**
     * Slides the suggestions in to show [index] after [delayMillis]; -1 slides them out to show the
     * [message]. When a message waits ([messageShown]), the slide back to [slideBackIndex] follows
     * the slide's end.
     */
    fun slideTo(index: Int, delayMillis: Long) {
        if (index >= 0) {
            selectedIndex = index
        }
        animate().translationX(if (index < 0) width.toFloat() else 0f).setStartDelay(delayMillis).setDuration(250L)
            .setListener(PanelAnimatorListener(this)).start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (messageShown && message != null) {
            canvas.drawText(message!!, width / 2f - translationX, height / 2f, letterPaint)
            return
        }
        if (suggestions.isEmpty()) return
        val slot = width.toFloat() / suggestions.size
        letterPaint.textSize = (if (drawHeight < 0f) height.toFloat() else drawHeight) * 0.4f
        accentPaint.textSize = letterPaint.textSize
        letterPaint.alpha = letterAlpha
        val baseline = height / 2f - (letterPaint.descent() + letterPaint.ascent()) / 2f
        suggestions.forEachIndexed { index, text ->
            val paint = if (index == selectedIndex) accentPaint else letterPaint
            canvas.drawText(text, slot * index + slot / 2f, baseline, paint)
        }
    }
}
