package app.util

import android.view.View
import androidx.core.content.ContextCompat

/**
 * Sets a view's background from a drawable resource.
 */
object UiUtils {
    @JvmStatic
    fun setBackgroundDrawableRes(view: View, resId: Int) {
        view.background = ContextCompat.getDrawable(view.context, resId)
    }
}
