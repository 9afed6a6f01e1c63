package co.quavinia.fleksy.core.keyboard

import android.view.MotionEvent
import android.widget.FrameLayout

/** A view a host app lays over the keyboard; it sees the keyboard's touches first. */
interface KeyboardOverlay {
    fun onAttached(container: FrameLayout)

    fun onDetached()

    fun onTouchEvent(event: MotionEvent): Boolean
}
