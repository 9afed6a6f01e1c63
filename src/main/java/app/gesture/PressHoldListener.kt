/*
 * Repeats a press callback while a view is held. A down event runs it at once, then a what-0
 * message on the main looper runs it again and re-posts itself every 400 ms until an up or cancel
 * removes all what-0 messages. Every touch event is reported as consumed.
 */
package app.gesture

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import app.panel.TouchPressSource

/**
 * Calls [onHold] when a press starts and posts a delayed follow-up message
 * after 400 ms; pending messages are dropped on `ACTION_UP` / `ACTION_CANCEL`.
 */
@SuppressLint("ClickableViewAccessibility")
public class PressHoldListener(
    onHold: TouchPressSource,
) : View.OnTouchListener {
    public val onHold: Function0<Unit> = onHold
    public val handler: Handler =
        Handler(
            Looper.getMainLooper(),
            Handler.Callback { msg ->
                if (msg.what == 0) {
                    onHold.invoke()
                    val repeat = Message.obtain()
                    repeat.what = 0
                    // Re-posting from inside the callback is what makes the callback repeat; the
                    // chain ends only when removeMessages(0) runs.
                    handler.sendMessageDelayed(repeat, 400L)
                    true
                } else {
                    false
                }
            },
        )

    override fun onTouch(
        view: View?,
        event: MotionEvent?,
    ): Boolean {
        val action = event?.action
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            onHold.invoke()
            val msg = Message.obtain()
            msg.what = 0
            handler.sendMessageDelayed(msg, 400L)
        } else if (action != null && action == MotionEvent.ACTION_UP ||
            (action != null && action == MotionEvent.ACTION_CANCEL)
        ) {
            handler.removeMessages(0)
        }
        return true
    }
}
