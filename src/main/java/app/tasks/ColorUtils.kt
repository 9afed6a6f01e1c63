/*
 * Color helpers: a brightness estimate with a light threshold, hex parsing that returns null on
 * failure, and white overlays in two strengths. In a dark theme the overlays are translucent white
 * whatever the background. In a light theme the background is first made opaque over white, and
 * the overlay is then composited onto it, giving an opaque color.
 */
package app.tasks

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.sqrt

object ColorUtils {

  /**
   * Black at alpha 222 of 255.
   */
  @JvmField
  @ColorInt
  val primaryTextColor: Int = Color.argb(222, 0, 0, 0)

  @JvmField
  @ColorInt
  val white: Int = Color.argb(255, 255, 255, 255)

  @JvmStatic
  fun luminance(@ColorInt color: Int): Double {
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)

    // perceived brightness from weighted RGB channels
    return sqrt(b * b * 0.068 + (g * g * 0.691 + r * r * 0.241))
  }

  @JvmStatic
  fun isLight(@ColorInt color: Int): Boolean {
    // Example: pure red gives about 125, so it is not light; white gives 255, so it is.
    return luminance(color) >= 170
  }

  @JvmStatic
  fun parseColorOrNull(colorHex: String?): Int? {
    // Any exception from parsing, such as for a malformed string, gives null.
    return try {
      Color.parseColor(colorHex)
    } catch (e: Exception) {
      null
    }
  }

  @ColorInt
  fun lowOverlayColor(@ColorInt background: Int, isDarkTheme: Boolean): Int {
    return if (isDarkTheme) {
      Color.argb(
        26,
        255,
        255,
        255
      )
    } else {
      val overlay = Color.argb(
        (0.1f * 255).toInt(),
        255,
        255,
        255
      )

      // Composites the background over white so the result is opaque.
      val opaqueBackground = androidx.core.graphics.ColorUtils.compositeColors(background, white)

      androidx.core.graphics.ColorUtils.compositeColors(overlay, opaqueBackground)
    }
  }

  @ColorInt
  fun highOverlayColor(@ColorInt background: Int, isDarkTheme: Boolean): Int {
    return if (isDarkTheme) {
      Color.argb(
        77,
        255,
        255,
        255
      )
    } else {
      val overlay = Color.argb(
        (0.3f * 255).toInt(),
        255,
        255,
        255
      )

      val opaqueBackground = androidx.core.graphics.ColorUtils.compositeColors(background, white)

      androidx.core.graphics.ColorUtils.compositeColors(overlay, opaqueBackground)
    }
  }
}
