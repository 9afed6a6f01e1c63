package units

import android.content.Context

/** dp in pixels for this context's display density. */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
