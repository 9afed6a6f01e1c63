package experiments

import android.graphics.Point
import android.view.View

/**
 * View helpers the keyboard's touch and bounds code use.
 */
object ViewExtensions {

    /** The view's top-left corner in screen coordinates. */
    @JvmStatic
    fun screenLocation(view: View): Point {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0], location[1])
    }
}
