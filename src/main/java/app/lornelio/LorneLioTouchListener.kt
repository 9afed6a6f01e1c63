/*
 * Links emoji item callbacks to an EmojiPickerView. Any long press marks the gesture unreleased,
 * so onInterceptTouchEvent claims the list's touches and forwards moves and releases to the panel
 * until an up or cancel. On an emoji with variations, the long press also opens a hold panel and
 * sets suppressClick, which drops the next click unless a move clears it first. While panel is
 * null, all handling stops early.
 */
package app.lornelio

import android.graphics.PointF
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.emoji.picker.EmojiPickerView

class LorneLioTouchListener : EmojiItemListener, RecyclerView.OnItemTouchListener {
    private var suppressClick = false
    private var released = true
    var panel: EmojiPickerView? = null

    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
        val touchPanel = panel ?: return

        val pointerIndex = event.actionIndex
        val point = if (pointerIndex >= event.pointerCount) {
            // the pointer index may be out of range for the current pointer count
            PointF(event.x, event.y)
        } else {
            PointF(event.getX(pointerIndex), event.getY(pointerIndex))
        }

        // Adds the list's y offset; a touch at y 20 in a list at y 100 becomes 120.
        point.y += view.y

        when (event.actionMasked) {
            // Either up ends the gesture, passing the point as both arguments and letting
            // interception stop.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                touchPanel.onTouchRelease(point, point, true)
                released = true
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement clears suppression, so a drag after a long press no longer swallows the
                // next click.
                suppressClick = false
                touchPanel.onPointerMove(point)
            }
            MotionEvent.ACTION_CANCEL -> {
                touchPanel.onTouchRelease(point, point, true)
                released = true
            }
        }
    }

    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        onTouchEvent(view, event)
        // Once this returns true, RecyclerView sends later events to onTouchEvent instead.
        return !released
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // we don't care
    }

    override fun onItemClick(view: View, emoji: Int) {
        if (suppressClick) {
            suppressClick = false
            return
        }
        panel?.apply {
            notifyEmojiSelected(emoji, null, true)
        }
    }

    override fun onItemLongPress(view: View, emoji: Int) {
        // try to consume the long press
        val consumePanel = panel ?: return

        // Set before the variations check, so a long press on any emoji makes the list intercept
        // until up or cancel.
        released = false

        // x is the right edge minus pivotX; with x 40, width 60, pivotX 30 it is 70. y is pivotY,
        // negated below.
        val anchor = PointF(view.x + view.width - view.pivotX, view.pivotY)
        val hasVariations = consumePanel.hasVariations(emoji)
        if (hasVariations) {
            consumePanel.heldEmoji = emoji
            consumePanel.holdPanel = consumePanel.createHoldPanel(anchor.x, -anchor.y, emoji)
                .apply { updateCurrent(anchor) }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                consumePanel.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
            consumePanel.invalidate()
        }

        // True only when a hold panel opened; otherwise it clears any earlier suppression.
        suppressClick = hasVariations
    }
}
