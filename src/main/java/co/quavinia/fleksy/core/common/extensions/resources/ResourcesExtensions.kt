package co.quavinia.fleksy.core.common.extensions.resources

import android.content.res.Resources
import android.util.TypedValue
import java.util.Locale

/** [dp] density-independent pixels in pixels for these resources' display. */
fun Resources.dp2px(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)

/** The first locale of these resources' configuration. */
val Resources.locale: Locale
    get() = configuration.locales[0]
