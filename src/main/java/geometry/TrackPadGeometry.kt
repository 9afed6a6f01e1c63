package geometry

import android.graphics.PointF
import android.view.View

/**
 * Maps a point given in this view's coordinates into the track pad's coordinates, through both
 * views' positions on screen.
 */
fun View.toTrackPadPoint(point: PointF, trackPad: View): PointF {
    val from = IntArray(2)
    val to = IntArray(2)
    getLocationOnScreen(from)
    trackPad.getLocationOnScreen(to)
    return PointF(point.x + from[0] - to[0], point.y + from[1] - to[1])
}
