/*
 * Turns a tap on a keyboard subview into a PressPosition: the down point is saved per pointer id,
 * and on release the listener reports duration, start, end and view bounds. Before the callback,
 * the press is shifted by the view's offset from the keyboard's top-left corner. Every non-null
 * event is consumed.
 */
package app.touch

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import co.quavinia.fleksy.core.api.PressPosition
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import experiments.ViewExtensions

/**
 * A keyboard press touches listener. It listens to press events in a keyboard
 * subview.
 *
 * @property pressCallback An action to perform on press detected.
 */
@SuppressLint("ClickableViewAccessibility")
class PressTouchListener(
    private val pressCallback: (pressPosition: PressPosition) -> Unit
) : View.OnTouchListener {

    /** Map of pointerId : PointF(x,y) values of positions when MotionEvent.ACTION_DOWN occurred. */
    private val pointerDownPositions = mutableMapOf<Int, PointF>()

    /**
     * Reports once per release; moves are not tracked, so only the down and up points are
     * reported.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null || event == null) {
            // Null views or events are left unconsumed.
            return false
        }

        val actionIndex = event.actionIndex

        val pointerId = event.getPointerId(actionIndex)
        // action is compared unmasked, so only ACTION_DOWN and ACTION_UP match; secondary pointer
        // down and up events fall through and are still consumed.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The pointer id is used as the index for getX and getY when it is below
                // pointerCount; otherwise the event's primary coordinates are used.
                pointerDownPositions[pointerId] =
                    if (pointerId < event.pointerCount) PointF(event.getX(pointerId), event.getY(pointerId)) else PointF(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                // Duration is in milliseconds from the gesture's down time. Without a recorded
                // down point, the release point stands in for the start, and the bounds are the
                // view's drawing rect.
                pressCallback(
                    PressPosition(
                        event.eventTime - event.downTime,
                        pointerDownPositions[pointerId] ?: if (event.getPointerId(event.actionIndex) < event.pointerCount) PointF(
                            event.getX(
                                event.getPointerId(event.actionIndex)
                            ),
                            event.getY(event.getPointerId(event.actionIndex))
                        ) else PointF(event.x, event.y),
                        if (event.getPointerId(event.actionIndex) < event.pointerCount) PointF(
                            event.getX(
                                event.getPointerId(event.actionIndex)
                            ),
                            event.getY(event.getPointerId(event.actionIndex))
                        ) else PointF(event.x, event.y),
                        RectF(Rect().also(v::getDrawingRect))
                    ).relativeTo(
                        // Position of the view relative to the keyboard's top-left corner
                        PointF(
                            Point(ViewExtensions.screenLocation(v)).apply {
                                // When the keyboard rect is unknown, the origin is (0, 0) and the
                                // view's raw screen location is used; otherwise a view at (0,
                                // 1500) on a keyboard at (0, 1200) is offset by (0, 300).
                                val keyboardOrigin = KeyboardHelper.keyboardScreenRect?.let { Point(it.left, it.top) } ?: Point()
                                offset(-keyboardOrigin.x, -keyboardOrigin.y)
                            }
                        )
                    )
                )
            }
        }
        // Consuming ACTION_DOWN is what makes the matching ACTION_UP reach this listener.
        return true
    }
}
