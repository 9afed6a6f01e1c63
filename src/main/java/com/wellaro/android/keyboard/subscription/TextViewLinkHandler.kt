/*
 * On finger lift, maps the touch point to a text offset and passes the url of the first URLSpan
 * found there to onLinkClick. Then it lets LinkMovementMethod handle the event as usual, so
 * subclasses only observe clicks.
 */
package com.wellaro.android.keyboard.subscription

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

abstract class TextViewLinkHandler : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView,
                              buffer: Spannable,
                              event: MotionEvent): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts view coordinates to layout coordinates: subtract padding, then add scroll.
            // For example, a touch at x=50 with 16 left padding and scrollX 0 gives layout x=34.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val link = buffer.getSpans(off, off, URLSpan::class.java)

            // When several spans overlap the offset, only the first is reported.
            if (!link.isEmpty()) {
                onLinkClick(link[0].url)
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    abstract fun onLinkClick(url: String)
}
