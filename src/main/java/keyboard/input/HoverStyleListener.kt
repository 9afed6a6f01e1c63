package keyboard.input

import android.graphics.Canvas
import android.graphics.Paint
import co.quavinia.fleksy.core.keyboard.HoverStyle
import co.quavinia.fleksy.core.keyboard.KeyboardPanel
import com.syntellia.fleksy.api.FLKey
import keyutils.toHoverKey

class HoverStyleListener(
        private val panel: KeyboardPanel
) : HoverStyle.Custom.Listener {

    /**
     * One Paint is reused. Each draw copies the panel paint first, so a colour override from an
     * earlier call does not carry over.
     */
    private val paint = Paint()

    override fun drawIcon(canvas: Canvas, x: Float, y: Float, label: String, color: Int?) {
        paint.set(panel.iconPaint)
        if (color != null) paint.color = color
        // The baseline is raised above y by the icon padding plus the panel's bottom padding.
        val paddingY = y - panel.iconsPadding - panel.paddingBottom
        canvas.drawText(label, x, paddingY, paint)
    }

    override fun drawText(canvas: Canvas, x: Float, y: Float, label: String, color: Int?) {
        paint.set(panel.textPaint)
        if (color != null) paint.color = color
        // Same offset as drawIcon but with textPadding.
        val paddingY = y - panel.textPadding - panel.paddingBottom
        canvas.drawText(label, x, paddingY, paint)
    }

    override fun redraw() {
        panel.postInvalidate()
    }

    override fun findKeyById(id: Int): HoverStyle.Custom.Key? {
        // Returns null when no key has this id.
        val key: FLKey? = panel.keys.firstOrNull { it.id == id }
        return key?.let { it.toHoverKey(it.labels) }
    }
}
