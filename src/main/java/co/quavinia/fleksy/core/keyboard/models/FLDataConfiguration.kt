package co.quavinia.fleksy.core.keyboard.models

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.Keep
import compat.SystemServices
import serialization.SerialName

@Keep
data class FLDataConfiguration(
    @field:SerialName("dataText") val dataText: Boolean = true,
    @field:SerialName("dataSwipe") val dataSwipe: Boolean = true,
    @field:SerialName("dataEmoji") val dataEmoji: Boolean = true,
    @field:SerialName("dataLayout") val dataLayout: Boolean = true,
    @field:SerialName("dataTextField") val dataTextField: Boolean = true,
    @field:SerialName("dataLanguage") val dataLanguage: Boolean = true,
    @field:SerialName("dataType") val dataType: Boolean = true,
    @field:SerialName("dataArea") val dataArea: Boolean = true,
    @field:SerialName("dataCode") val dataCode: Boolean = true,
    @field:SerialName("dataPosition") val dataPosition: Boolean = true,
    @field:SerialName("dataPress") val dataPress: Boolean = true,
    @field:SerialName("dataKeyPress") val dataKeyPress: Boolean = true,
    @field:SerialName("dataKeyCenter") val dataKeyCenter: Boolean = true,
    @field:SerialName("dataKeyBounds") val dataKeyBounds: Boolean = true,
    @field:SerialName("dataConfigCoordinate") val dataConfigCoordinate: Int = DataConfigCoordinate.SCREEN_PIXEL,
    @field:SerialName("dataWord") val dataWord: Boolean = true,
    @field:SerialName("dataDelete") val dataDelete: Boolean = true,
    @field:SerialName("dataKeyPlane") val dataKeyPlane: Boolean = true,
    @field:SerialName("dataKeyText") val dataKeyText: Boolean = true,
    @field:SerialName("dataPositionEnd") val dataPositionEnd: Boolean = true,
    @field:SerialName("dataKeyPressEnd") val dataKeyPressEnd: Boolean = true,
    @field:SerialName("dataPredictionsTouch") val dataPredictionsTouch: Boolean = true,
    @field:SerialName("dataPrediction") val dataPrediction: Boolean = true,
    @field:SerialName("dataConfigFormat") val dataConfigFormat: Int = DataConfigFormat.STANDARD
) {

    @Keep
    object DataConfigCoordinate {
        /**
         * Stored as plain Ints, so these exact values are what gets serialized.
         */
        const val SCREEN_PIXEL = 0
        const val KEYBOARD_PIXEL = 1
        const val KEYBOARD = 2
        const val INTERNAL_KEYBOARD = 3
    }

    @Keep
    object DataConfigFormat {
        const val STANDARD = 0
        const val GROUP_BY_TAP = 1
    }

    // These fields sit outside the constructor, so data-class equals, hashCode, toString and copy
    // ignore them. A copy starts them back at 0.
    @field:SerialName("screenHeightPixels")
    internal var screenHeightPixels: Int = 0
    @field:SerialName("screenWidthPixels")
    internal var screenWidthPixels: Int = 0

    @field:SerialName("screenHeightMillimeters")
    internal var screenHeightMillimeters: Float = 0f
    @field:SerialName("screenWidthMillimeters")
    internal var screenWidthMillimeters: Float = 0f

    @field:SerialName("screenHeightBottomOffsetPixels")
    internal var screenHeightBottomOffsetPixels: Float = 0f

    fun setBottomInset(inset: Int) {
        screenHeightBottomOffsetPixels = inset.toFloat()
    }

    fun setScreenDimensions(context: Context) {
        // With no WindowManager the method returns early and the screen fields keep their previous
        // values, which are 0 if never set.
        val windowManager = SystemServices.Lookup.getSystemService(
            context,
            WindowManager::class.java
        ) ?: return

        @Suppress("DEPRECATION") val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()

        // getRealMetrics reports the full display size, including areas taken by system bars.
        @Suppress("DEPRECATION") display.getRealMetrics(metrics)

        screenHeightPixels = metrics.heightPixels
        screenWidthPixels = metrics.widthPixels
        // Pixels to millimeters: 25.4 mm per inch divided by dots per inch
        screenWidthMillimeters = (screenWidthPixels * 25.4f) / metrics.xdpi
        // Each axis uses its own dpi because xdpi and ydpi can differ. For example, 2400 px at 420
        // ydpi gives 2400 × 25.4 / 420 ≈ 145.1 mm.
        screenHeightMillimeters = (screenHeightPixels * 25.4f) / metrics.ydpi
    }
}
