package app.emoji.picker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns the emoji picker's touches into its gestures: taps and holds on an emoji, horizontal
 * drags between categories, vertical drags through a category (or down to close), and touches on
 * the navigation bar. Distances and velocities are given so that positive values move forward:
 * to the next category, further down the list.
 */
class EmojiGestureHandler(
    context: Context,
    var emojiArea: RectF,
    var navigationArea: RectF,
    private val listener: EmojiGestureListener
) : View.OnTouchListener {

    interface EmojiGestureListener {
        fun onHorizontalScroll(distance: Float)
        fun onHorizontalScrollEnd(velocity: Float)
        fun onPointerDown(point: PointF)
        fun onVerticalScroll(distance: Float, pullDistance: Float)
        fun onVerticalScrollEnd(velocity: Float)
        fun canStartLongPress(point: PointF): Boolean
        fun onPointerMove(point: PointF)
        fun onTap(pressStart: PointF, pressEnd: PointF)
        fun onTouchRelease(start: PointF, end: PointF, cancel: Boolean)
        fun onNavigationPointerDown(point: PointF)
        fun onNavigationDrag(point: PointF)
    }

    private enum class Mode { NONE, PRESS, HOLD, HORIZONTAL, VERTICAL, NAVIGATION }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    private val handler = Handler(Looper.getMainLooper())
    private var mode = Mode.NONE
    private val start = PointF()
    private val last = PointF()
    private var velocityTracker: VelocityTracker? = null

    private val longPress = Runnable {
        if (mode == Mode.PRESS && listener.canStartLongPress(PointF(last.x, last.y))) {
            mode = Mode.HOLD
        }
    }

    init {
        (listener as? View)?.setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val point = PointF(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                start.set(point)
                last.set(point)
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
                if (navigationArea.contains(point.x, point.y)) {
                    mode = Mode.NAVIGATION
                    listener.onNavigationPointerDown(point)
                } else {
                    mode = Mode.PRESS
                    listener.onPointerDown(point)
                    handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
                }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                val dx = point.x - last.x
                val dy = point.y - last.y
                when (mode) {
                    Mode.PRESS -> {
                        if (abs(point.x - start.x) > touchSlop || abs(point.y - start.y) > touchSlop) {
                            handler.removeCallbacks(longPress)
                            mode = if (abs(point.x - start.x) > abs(point.y - start.y)) Mode.HORIZONTAL else Mode.VERTICAL
                        }
                    }
                    Mode.HOLD -> listener.onPointerMove(point)
                    Mode.HORIZONTAL -> listener.onHorizontalScroll(-dx)
                    Mode.VERTICAL -> listener.onVerticalScroll(-dy, point.y - start.y)
                    Mode.NAVIGATION -> listener.onNavigationDrag(point)
                    Mode.NONE -> Unit
                }
                last.set(point)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(longPress)
                val cancel = event.actionMasked == MotionEvent.ACTION_CANCEL
                val tracker = velocityTracker
                tracker?.addMovement(event)
                tracker?.computeCurrentVelocity(1000)
                when (mode) {
                    Mode.PRESS -> if (!cancel) listener.onTap(PointF(start.x, start.y), point)
                    Mode.HOLD -> listener.onTouchRelease(PointF(start.x, start.y), point, cancel)
                    Mode.HORIZONTAL -> listener.onHorizontalScrollEnd(-(tracker?.xVelocity ?: 0f))
                    Mode.VERTICAL -> listener.onVerticalScrollEnd(-(tracker?.yVelocity ?: 0f))
                    Mode.NAVIGATION, Mode.NONE -> Unit
                }
                tracker?.recycle()
                velocityTracker = null
                mode = Mode.NONE
            }
        }
        return true
    }
}
