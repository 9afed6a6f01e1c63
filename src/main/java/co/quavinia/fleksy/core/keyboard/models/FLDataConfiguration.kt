/*
 * Holds the switches that choose which kinds of typing data are captured, plus two integer options
 * and the screen measurements that go with them. Gson maps every field through its SerializedName.
 * The constructor values are immutable and default to all capture on, screen-pixel coordinates and
 * the standard format. The screen fields start at zero and are filled in later by
 * setScreenDimensions and setBottomInset. Because they are declared in the body, data-class
 * equals, hashCode, copy and toString ignore them, so a copy starts with zeros.
 */
package co.quavinia.fleksy.core.keyboard.models

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName

@Keep
data class FLDataConfiguration(
    @field:SerializedName("dataText") val dataText: Boolean = true,
    @field:SerializedName("dataSwipe") val dataSwipe: Boolean = true,
    @field:SerializedName("dataEmoji") val dataEmoji: Boolean = true,
    @field:SerializedName("dataLayout") val dataLayout: Boolean = true,
    @field:SerializedName("dataTextField") val dataTextField: Boolean = true,
    @field:SerializedName("dataLanguage") val dataLanguage: Boolean = true,
    @field:SerializedName("dataType") val dataType: Boolean = true,
    @field:SerializedName("dataArea") val dataArea: Boolean = true,
    @field:SerializedName("dataCode") val dataCode: Boolean = true,
    @field:SerializedName("dataPosition") val dataPosition: Boolean = true,
    @field:SerializedName("dataPress") val dataPress: Boolean = true,
    @field:SerializedName("dataKeyPress") val dataKeyPress: Boolean = true,
    @field:SerializedName("dataKeyCenter") val dataKeyCenter: Boolean = true,
    @field:SerializedName("dataKeyBounds") val dataKeyBounds: Boolean = true,
    @field:SerializedName("dataConfigCoordinate") val dataConfigCoordinate: Int = DataConfigCoordinate.SCREEN_PIXEL,
    @field:SerializedName("dataWord") val dataWord: Boolean = true,
    @field:SerializedName("dataDelete") val dataDelete: Boolean = true,
    @field:SerializedName("dataKeyPlane") val dataKeyPlane: Boolean = true,
    @field:SerializedName("dataKeyText") val dataKeyText: Boolean = true,
    @field:SerializedName("dataPositionEnd") val dataPositionEnd: Boolean = true,
    @field:SerializedName("dataKeyPressEnd") val dataKeyPressEnd: Boolean = true,
    @field:SerializedName("dataPredictionsTouch") val dataPredictionsTouch: Boolean = true,
    @field:SerializedName("dataPrediction") val dataPrediction: Boolean = true,
    @field:SerializedName("dataConfigFormat") val dataConfigFormat: Int = DataConfigFormat.STANDARD
) {

    // The values dataConfigCoordinate may hold. They are plain Int constants, so any other int is
    // stored without a check.
    @Keep
    object DataConfigCoordinate {
        const val SCREEN_PIXEL = 0
        const val KEYBOARD_PIXEL = 1
        const val KEYBOARD = 2
        const val INTERNAL_KEYBOARD = 3
    }

    // The values dataConfigFormat may hold, with STANDARD as the default.
    @Keep
    object DataConfigFormat {
        const val STANDARD = 0
        const val GROUP_BY_TAP = 1
    }

    // These stay at zero until setScreenDimensions succeeds, so a configuration serialized before
    // then reports zero sizes.
    @field:SerializedName("screenHeightPixels")
    internal var screenHeightPixels: Int = 0
    @field:SerializedName("screenWidthPixels")
    internal var screenWidthPixels: Int = 0

    @field:SerializedName("screenHeightMillimeters")
    internal var screenHeightMillimeters: Float = 0f
    @field:SerializedName("screenWidthMillimeters")
    internal var screenWidthMillimeters: Float = 0f

    @field:SerializedName("screenHeightBottomOffsetPixels")
    internal var screenHeightBottomOffsetPixels: Float = 0f

    // Stores the inset as pixels in the float field, for example 126 becomes 126.0.
    fun setBottomInset(inset: Int) {
        screenHeightBottomOffsetPixels = inset.toFloat()
    }

    // Returns early and keeps the earlier values when no WindowManager service is available.
    fun setScreenDimensions(context: Context) {
        val windowManager = ContextCompat.getSystemService(
            context,
            WindowManager::class.java
        ) ?: return

        @Suppress("DEPRECATION") val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()

        // Real metrics give the full display size, not just the area left for the app window.
        @Suppress("DEPRECATION") display.getRealMetrics(metrics)

        screenHeightPixels = metrics.heightPixels
        screenWidthPixels = metrics.widthPixels
        // Pixels to millimeters: 25.4 mm per inch divided by dots per inch
        screenWidthMillimeters = (screenWidthPixels * 25.4f) / metrics.xdpi
        // For example, 1080 px wide at an xdpi of 420 gives 1080 × 25.4 / 420 ≈ 65.3 mm.
        screenHeightMillimeters = (screenHeightPixels * 25.4f) / metrics.ydpi
    }
}
