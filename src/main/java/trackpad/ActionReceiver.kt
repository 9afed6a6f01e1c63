package trackpad

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.ExtractedText
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.trackpad.TrackPadPanel
import com.wellaro.tracking.gnar.GnarTracker
import theme.ThemeManager

/**
 * The track pad's state while the space bar is held: where the finger was, where the cursor is,
 * and the select-all mode. Moves the cursor one character per [step] of finger travel, and keeps
 * moving it while the finger rests in an edge zone.
 */
class ActionReceiver(
    context: Context,
    val themeProvider: ThemeManager,
    val tracker: GnarTracker
) {
    var panel: TrackPadPanel? = null

    val trackPadPanel: TrackPadPanel? get() = panel

    /** The field's text while select-all is active; null otherwise. */
    var extractedText: ExtractedText? = null

    var isSelecting: Boolean = false

    var lastPoint: PointF = PointF()

    var startPosition: Int? = null
    var cursorPosition: Int? = null
    var textLength: Int? = null

    private val density = context.resources.displayMetrics.density

    /** Width of the zones at both ends in which the cursor keeps moving. */
    val edgeSize: Float = 24f * density

    /** Finger travel per cursor step. */
    val step: Float = 12f * density

    private var scrollDirection = 0

    /** Message 0 moves the cursor one step in the scroll direction and comes again. */
    val handler: Handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == 0 && scrollDirection != 0) {
            moveCursor(scrollDirection.toFloat())
            scheduleScroll()
        }
        true
    }

    /** Keeps moving the cursor in [direction] (-1 left, 1 right) until message 0 is removed. */
    fun startAutoScroll(direction: Int) {
        if (scrollDirection == direction && handler.hasMessages(0)) return
        scrollDirection = direction
        handler.removeMessages(0)
        scheduleScroll()
    }

    private fun scheduleScroll() {
        handler.sendEmptyMessageDelayed(0, SCROLL_DELAY_MS)
    }

    /** Moves the cursor one character to the left (delta < 0) or right, within the text. */
    fun moveCursor(delta: Float) {
        val cursor = cursorPosition ?: return
        val length = textLength ?: Int.MAX_VALUE
        val next = (if (delta > 0f) cursor + 1 else cursor - 1).coerceIn(0, length)
        if (next == cursor) return
        cursorPosition = next
        KeyboardHelper.inputConnection?.setSelection(next, next)
    }

    companion object {
        const val SCROLL_DELAY_MS = 60L
    }
}
