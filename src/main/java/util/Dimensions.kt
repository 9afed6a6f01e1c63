package util

import android.content.Context
import android.util.TypedValue

/** Density-independent pixels to pixels on this context's display. */
fun Context.dp2px(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
