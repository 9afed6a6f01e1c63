package keyboard.input

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.LongSparseArray
import c0.DimensionUtils

class RippleEffect(context: Context, invalidateCallback: InvalidateLambda) {
    @JvmField val invalidateCallback: () -> Unit = invalidateCallback
    @JvmField var running = false
    @JvmField var duration = 800L
    @JvmField val points = LongSparseArray<PointF>()
    val radius = DimensionUtils.dpToPx(context, 7.5f)
    val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    val path = Path()
    val outerPath = Path()
    val bounds = RectF()
    /**
     * Repeats 0→1 without end, firing the update listener each tick until cancelled.
     */
    var animator = ValueAnimator().apply {
        setFloatValues(0f, 1f)
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        // Inside apply this sets the animator's duration, not the class field, which stays at 800.
        duration = 10
        addUpdateListener(CacheSweepListener(this@RippleEffect, this))
    }

    fun addPoint(point: PointF, time: Long) {
        // The key is now minus time. A second point with the same key replaces the first.
        points.put(System.currentTimeMillis() - time, point)
    }

    fun updatePaint(color: Int) {
        paint.color = color
    }

    /**
     * Draws the trail inside the bounds: a dot at each point that shrinks as the point ages over
     * [duration].
     */
    fun draw(canvas: Canvas, width: Int, bounds: RectF) {
        if (points.size() == 0) return
        this.bounds.set(bounds)
        val now = System.currentTimeMillis()
        val state = canvas.save()
        canvas.clipRect(this.bounds)
        for (i in 0 until points.size()) {
            val left = 1f - ((now - points.keyAt(i)).toFloat() / duration).coerceIn(0f, 1f)
            val point = points.valueAt(i)
            canvas.drawCircle(point.x, point.y, radius * left, paint)
        }
        canvas.restoreToCount(state)
    }
}
