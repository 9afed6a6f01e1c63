/*
 * Picks and tints backgrounds for prediction bar slots based on the keyboard theme key. Drawables
 * and colors are loaded once at construction, and each call re-tints the same drawable instance
 * held in a field and returns it. The keys "system_light" and "system_dark" get their own colors,
 * any other key gets the colored variant, and a null theme gets the default colors. Both methods
 * store the theme they are given, and tintPressedDrawable also stores pressed.
 */
package topbar

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
import topbar.prediction.PredictionSlotContent

class PredictionDrawables(context: Context) {

    private var theme: KeyboardTheme? = null
    /**
     * Every tintPressedDrawable call overwrites this, so a value set from outside lasts only until
     * the next call.
     */
    var pressed = false

    // Prediction bar item pressed
    private val pressedDrawable = ContextCompat.getDrawable(context, R.drawable.prediction_pressed_light)

    // Prediction bar item auto-correction
    private val autoCorrectDrawable = ContextCompat.getDrawable(context, R.drawable.prediction_autocorrect_light)

    private val pressedBackground =
        ContextCompat.getColor(context, R.color.prediction_pressed_background_default)
    private val autoCorrectBackground =
        ContextCompat.getColor(context, R.color.prediction_autocorrect_background_default)

    private val pressedLightBackground =
        ContextCompat.getColor(context, R.color.prediction_pressed_background_light)
    private val autoCorrectLightBackground =
        ContextCompat.getColor(context, R.color.prediction_autocorrect_background_light)

    private val pressedDarkBackground =
        ContextCompat.getColor(context, R.color.prediction_pressed_background_dark)
    private val autoCorrectDarkBackground =
        ContextCompat.getColor(context, R.color.prediction_autocorrect_background_dark)

    private val pressedColoredBackground =
        ContextCompat.getColor(context, R.color.prediction_pressed_background_colored)
    private val autoCorrectColoredBackground =
        ContextCompat.getColor(context, R.color.prediction_autocorrect_background_colored)

    fun resolveSlotDrawable(slot: PredictionSlotContent, theme: KeyboardTheme?): Drawable? {
        this.theme = theme
        // Only word slots of type AUTO_CORRECTION get a background; every other slot yields null.
        return if (slot is PredictionSlotContent.WordContent &&
            slot.content.type == PredictionWordType.AUTO_CORRECTION
        ) {
            val theme = this.theme?.key

            val color = if (theme != null) {
                if (theme == LIGHT_THEME) {
                    autoCorrectLightBackground
                } else if (theme == DARK_THEME) {
                    autoCorrectDarkBackground
                } else {
                    autoCorrectColoredBackground
                }
            } else {
                autoCorrectBackground
            }
            // The tinted field instance is returned, or null if the resource gave no drawable.
            autoCorrectDrawable
                ?.also { drawable ->
                    drawable.setTint(color)
                }
        } else {
            null
        }
    }

    fun tintPressedDrawable(theme: KeyboardTheme?, pressed: Boolean): Drawable? {
        this.theme = theme
        this.pressed = pressed

        val theme = theme?.key
        val color = if (theme != null) {
            if (theme == LIGHT_THEME) {
                // The pressed flag matters only here: in the light theme, pressed true gives the
                // default pressed color and false gives the light one, while dark and colored
                // themes ignore it.
                if (this.pressed) pressedBackground else pressedLightBackground
            } else if (theme == DARK_THEME) {
                pressedDarkBackground
            } else {
                pressedColoredBackground
            }
        } else {
            // A null theme gives the default pressed color whatever the value of pressed.
            pressedBackground
        }

        return pressedDrawable
            ?.also { drawable ->
                drawable.setTint(color)
            }
    }

    private companion object {
        const val LIGHT_THEME = "system_light"
        const val DARK_THEME = "system_dark"
    }
}
