/*
 * Draws a text span in one color, framed by a rounded rectangle outline and optionally struck by a
 * diagonal line. getSize and draw both apply the same letter spacing to the paint, so the width
 * reserved for the span matches what draw measures and paints. Within draw, the text is painted
 * first, then the paint switches to stroke for the outline and the optional diagonal.
 */
package com.wellaro.sdk.zalbefen.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.wellaro.sdk.R
import com.wellaro.sdk.core.utils.ResourceProvider
import kotlin.math.roundToInt

internal class HighlightSpan(
    resourceProvider: ResourceProvider,
    private val backgroundColor: Int = resourceProvider.getColor(R.color.blue_60),
    private val inset: Float = resourceProvider.getDimension(R.dimen.delta_highlight_inset),
    private val cornerRadius: Float = resourceProvider.getDimension(R.dimen.delta_highlight_corner_radius),
    private val crossed: Boolean = false
) : ReplacementSpan() {

    /**
     * Reused on each draw call instead of being allocated per frame.
     */
    private val rect = RectF()
    private val innerRect = RectF()

    private fun measureText(paint: Paint, text: CharSequence, start: Int, end: Int): Float {
        paint.letterSpacing = LETTER_SPACING
        return paint.measureText(text, start, end)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // draw the text in the highlight color
        paint.color = backgroundColor
        paint.letterSpacing = LETTER_SPACING
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

        // draw a rounded rectangle
        rect.set(
            x,
            top.toFloat(),
            x + measureText(paint, text, start, end),
            bottom.toFloat()
        )
        // Example: width 40, top 0, bottom 20, inset 2 gives a rect spanning 2..38 by 2..18.
        rect.inset(inset, inset)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = inset
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        if (crossed) {
            // draw a diagonal line across the highlight
            innerRect.set(rect)
            // The second inset keeps the diagonal's ends inside the outline's stroke.
            innerRect.inset(inset, inset)
            canvas.drawLine(innerRect.left, innerRect.bottom, innerRect.right, innerRect.top, paint)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        paint.letterSpacing = LETTER_SPACING
        // fm is left untouched, so the line height comes from the surrounding text.
        return paint.measureText(text, start, end).roundToInt()
    }

    companion object {
        private const val LETTER_SPACING = .5f
    }
}
