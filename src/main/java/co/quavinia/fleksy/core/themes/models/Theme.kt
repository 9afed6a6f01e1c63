/*
 * Holds a keyboard theme as Moshi reads it from JSON, with colors kept as strings, and converts it
 * into a KeyboardTheme of color ints; the background color and whether an image is set decide the
 * key style and the default letter and button backgrounds.
 */
package co.quavinia.fleksy.core.themes.models

import android.graphics.Color

import androidx.annotation.Keep

import colors.ThemeColors

import co.quavinia.fleksy.core.themes.KeyboardTheme

import com.squareup.moshi.Json

@Keep
data class Theme(
      @Json(name = "key") val key: String,
      @Json(name = "background_color") val backgroundColor: String,
      @Json(name = "background_image_alpha") val backgroundImageAlpha: Float = 1f,
      @Json(name = "background_image") val backgroundImage: String? = null,
      @Json(name = "preview_image") val previewImage: String? = null,
      @Json(name = "letters_background") val lettersBackground: String? = null,
      @Json(name = "buttons_background") val buttonsBackground: String? = null,
      @Json(name = "swipe_line_color") val swipeLine: String? = null,

      @Json(name = "prediction_bar_background") val predictionBarBackground: String? = null,
      @Json(name = "prediction_autocorrect_background") val predictionAutocorrectBackground: String? = null,
      @Json(name = "prediction_pressed_background") val predictionPressedBackground: String? = null,

      @Json(name = "dark_key") val darkKey: String? = null
) {

  fun toKeyboardTheme(): KeyboardTheme {
    // Color.parseColor throws IllegalArgumentException for an unparseable string, so a bad
    // background_color makes the whole conversion fail.
    val backgroundColor = Color.parseColor(backgroundColor)
    val hasImage = backgroundImage != null

    // An image overrides darkness: a dark background with an image still gets KEY_STYLE_DARK, and
    // only a dark background without an image gets KEY_STYLE_LIGHT.
    val keyColor = if(!hasImage && ThemeColors.isDark(backgroundColor)) {
      ThemeColors.KEY_STYLE_LIGHT
    } else {
      ThemeColors.KEY_STYLE_DARK
    }

    // Letters and buttons fall back to ThemeColors defaults from the background and hasImage, and
    // the swipe line falls back to white; the three prediction colors have no fallback.
    return KeyboardTheme(
          key = key,
          background = backgroundColor,
          keyLetters = keyColor,
          imageAlpha = backgroundImageAlpha,
          lettersBackground = ThemeColors.parseColorOrNull(lettersBackground) ?: ThemeColors.lettersDefault(backgroundColor, hasImage),
          buttonsBackground = ThemeColors.parseColorOrNull(buttonsBackground) ?: ThemeColors.buttonsDefault(backgroundColor, hasImage),
          swipeLine = ThemeColors.parseColorOrNull(swipeLine) ?: Color.WHITE,

          predictionBarBackground = ThemeColors.parseColorOrNull(predictionBarBackground),
          predictionAutocorrectBackground = ThemeColors.parseColorOrNull(predictionAutocorrectBackground),
          predictionPressedBackground = ThemeColors.parseColorOrNull(predictionPressedBackground)
    )
  }
}
