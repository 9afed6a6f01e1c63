package co.quavinia.fleksy.core.themes.models

import android.graphics.Color

import androidx.annotation.Keep

import colors.ThemeColors

import co.quavinia.fleksy.core.themes.KeyboardTheme

import json.JsonName

@Keep
data class Theme(
      @JsonName("key") val key: String,
      @JsonName("background_color") val backgroundColor: String,
      @JsonName("background_image_alpha") val backgroundImageAlpha: Float = 1f,
      @JsonName("background_image") val backgroundImage: String? = null,
      @JsonName("preview_image") val previewImage: String? = null,
      @JsonName("letters_background") val lettersBackground: String? = null,
      @JsonName("buttons_background") val buttonsBackground: String? = null,
      @JsonName("swipe_line_color") val swipeLine: String? = null,

      @JsonName("prediction_bar_background") val predictionBarBackground: String? = null,
      @JsonName("prediction_autocorrect_background") val predictionAutocorrectBackground: String? = null,
      @JsonName("prediction_pressed_background") val predictionPressedBackground: String? = null,

      @JsonName("dark_key") val darkKey: String? = null
) {

  fun toKeyboardTheme(): KeyboardTheme {
    // Unlike the optional colors below, this one has no fallback: Color.parseColor throws
    // IllegalArgumentException for a string it cannot parse.
    val backgroundColor = Color.parseColor(backgroundColor)
    val hasImage = backgroundImage != null

    // The light key style is used only for a plain dark background. Any background image forces
    // the dark style, whatever the color.
    val keyColor = if(!hasImage && ThemeColors.isDark(backgroundColor)) {
      ThemeColors.KEY_STYLE_LIGHT
    } else {
      ThemeColors.KEY_STYLE_DARK
    }

    return KeyboardTheme(
          key = key,
          background = backgroundColor,
          keyColorKey = keyColor,
          backgroundImageAlpha = backgroundImageAlpha,
          lettersBackground = ThemeColors.parseColorOrNull(lettersBackground) ?: ThemeColors.lettersDefault(backgroundColor, hasImage),
          buttonsBackground = ThemeColors.parseColorOrNull(buttonsBackground) ?: ThemeColors.buttonsDefault(backgroundColor, hasImage),
          swipeLine = ThemeColors.parseColorOrNull(swipeLine) ?: Color.WHITE,

          predictionBarBackground = ThemeColors.parseColorOrNull(predictionBarBackground),
          predictionAutocorrectBackground = ThemeColors.parseColorOrNull(predictionAutocorrectBackground),
          predictionPressed = ThemeColors.parseColorOrNull(predictionPressedBackground)
    )
  }
}
