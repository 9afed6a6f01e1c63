package com.wellaro.utils

import android.util.DisplayMetrics
import android.view.View

/**
 * The screen density bucket of the view's display ("mdpi" ... "xxxhdpi"), as asset servers name
 * their image variants.
 */
fun View.getDensityName(): String {
    val dpi = resources.displayMetrics.densityDpi
    return when {
        dpi <= DisplayMetrics.DENSITY_LOW -> "ldpi"
        dpi <= DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
        dpi <= DisplayMetrics.DENSITY_HIGH -> "hdpi"
        dpi <= DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
        dpi <= DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
        else -> "xxxhdpi"
    }
}
