/*
 * Supplies a built-in dark keyboard theme whose letter and button backgrounds are both derived
 * from one base color.
 */
package co.quavinia.fleksy.core.themes

import android.graphics.Color
import androidx.annotation.Keep
import colors.ThemeColors

@Keep
object SystemThemes {

    /**
     * The lazy delegate builds the theme on first read and returns that same instance afterwards.
     */
    val darkTheme by lazy {
        val background = Color.rgb(41, 46, 51)
        // The prediction colors are null and no image is set, so isDarkOverlayVisible returns true
        // for this theme, and outlinedBackground defaults to the base color.
        KeyboardTheme(
            key = "system-dark",
            background = background,
            keyLetters = Color.WHITE,
            lettersBackground = ThemeColors.lettersColor(background, false),
            buttonsBackground = ThemeColors.buttonsColor(background, false),
            swipeLine = Color.WHITE,
            predictionBarBackground = null,
            predictionAutocorrectBackground = null,
            predictionPressedBackground = null,
            hoverLetters = Color.WHITE,
            hoverBackground = Color.rgb(55, 60, 65),
            hoverSelectedLetters = Color.WHITE,
            hoverSelectedBackground = Color.rgb(94, 151, 246)
        )
    }
}
