package experiments

import android.graphics.Rect
import android.view.View

/**
 * The view's rectangle in screen coordinates.
 */
val View.bounds: Rect
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + width, location[1] + height)
    }
