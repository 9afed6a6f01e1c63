package co.quavinia.fleksy.core.common

import android.content.res.Resources

object DeviceUtils {
    /** A device whose smallest screen side is 600dp or more counts as a tablet. */
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
