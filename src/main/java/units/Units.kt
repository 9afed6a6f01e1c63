package units

import android.content.Context
import co.quavinia.fleksy.core.common.extensions.resources.dp2px

/** dp in pixels for this context's display density. */
fun Context.dpToPx(dp: Float): Float = resources.dp2px(dp)
