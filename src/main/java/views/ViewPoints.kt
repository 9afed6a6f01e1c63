package views

import android.graphics.PointF
import android.view.View

/** Maps a point in this view's coordinates into [target]'s coordinates (both on screen). */
fun View.mapPointTo(point: PointF, target: View): PointF {
    val from = IntArray(2)
    val to = IntArray(2)
    getLocationOnScreen(from)
    target.getLocationOnScreen(to)
    return PointF(point.x + from[0] - to[0], point.y + from[1] - to[1])
}
