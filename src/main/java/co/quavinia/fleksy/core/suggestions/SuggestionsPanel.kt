package co.quavinia.fleksy.core.suggestions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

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

    /** True while another slide waits for the running one to end. */
    @JvmField
    var J: Boolean = false

    /** Where the waiting slide goes (translation in pixels). */
    @JvmField
    var C: Float = 0f

    fun setColor(paint: Paint, color: Int) {
        paint.color = color
    }

    /** Slides the panel to [offset] after [delayMillis]. */
    fun a(offset: Float, delayMillis: Long) {
        animate().translationX(offset).setStartDelay(delayMillis).setDuration(250L).start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (suggestions.isEmpty()) return
        val slot = width.toFloat() / suggestions.size
        letterPaint.textSize = height * 0.4f
        accentPaint.textSize = letterPaint.textSize
        letterPaint.alpha = letterAlpha
        val baseline = height / 2f - (letterPaint.descent() + letterPaint.ascent()) / 2f
        suggestions.forEachIndexed { index, text ->
            val paint = if (index == selectedIndex) accentPaint else letterPaint
            canvas.drawText(text, slot * index + slot / 2f, baseline, paint)
        }
    }
}
