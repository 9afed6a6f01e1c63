package c0

import android.content.Context
import co.quavinia.fleksy.core.common.extensions.resources.dp2px

/** Sizes on the display, and the context the keyboard keeps its preferences in. */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = context.resources.dp2px(dp)

    /**
     * The device-protected storage context, so that the keyboard reads and writes the same
     * preferences before the user unlocks the device as after.
     */
    @JvmStatic
    fun preferencesContext(context: Context): Context =
        if (context.isDeviceProtectedStorage) context else context.createDeviceProtectedStorageContext()
}
