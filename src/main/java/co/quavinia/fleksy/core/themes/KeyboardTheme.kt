/*
 * Describes one keyboard color scheme as an immutable data class; omitted outline and hover colors
 * fall back to the base background and letter colors, and the selected-hover defaults swap those
 * two.
 */
package co.quavinia.fleksy.core.themes

import androidx.annotation.Keep
import java.io.File
import androidx.core.graphics.ColorUtils

@Keep
data class KeyboardTheme(
    val key: String,
    val background: Int,
    val outlinedBackground: Int = background,
    val keyLetters: Int,
    val image: File? = null,
    val imageAlpha: Float = 1F,
    val lettersBackground: Int,
    val buttonsBackground: Int,
    val swipeLine: Int,
    val predictionBarBackground: Int?,
    val predictionAutocorrectBackground: Int?,
    val predictionPressedBackground: Int?,
    val hoverLetters: Int = keyLetters,
    val hoverBackground: Int = background,
    val hoverSelectedLetters: Int? = background,
    val hoverSelectedBackground: Int? = keyLetters
) {

    /**
     * True when the letter color's luminance is above 0.5, so white letters, with luminance 1.0,
     * count as dark.
     */
    val isDark
        get() = ColorUtils.calculateLuminance(keyLetters) > 0.5

    /**
     * True only when the theme has neither a background image nor a prediction bar background.
     */
    fun isDarkOverlayVisible(): Boolean {
        return image == null && predictionBarBackground == null
    }
}
