package app.theme

import android.content.Context
import android.graphics.Color
import app.model.UserTheme
import app.settings2.SettingsManager2
import app.tasks.ThemeDefaults
import app.themes.ThemeRepository
import co.quavinia.fleksy.core.themes.KeyboardTheme
import co.quavinia.fleksy.core.themes.models.Theme
import keyboard.settings.SettingsSource
import utils.DimensionUtils
import java.io.File

class ThemeMapper(
    private val context: Context,
    val settingsManager: SettingsManager2,
    val themeRepository: ThemeRepository,
    val themeSource: SettingsSource,
) {
    val builderListener = ThemeBuilderListener(this)

    /**
     * Reapplied by ThemeBuilderListener when the builder is reset.
     */
    var pendingThemeKey: String? = null

    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable backgroundColor; the
     * optional colours go through parseColorOrNull instead.
     */
    fun toThemeData(theme: Theme): UserTheme = with(theme) {
        UserTheme(
            key = key,
            background = Color.parseColor(backgroundColor),
            image = backgroundImage?.let {
                // Only the file name is stored, so it is always resolved inside the "themes"
                // folder of the storage context's files dir.
                File(File(DimensionUtils.storageContext(context).filesDir, "themes"), it)
            },
            preview = previewImage,
            imageAlpha = backgroundImageAlpha,

            lettersBackground = ThemeDefaults.parseColorOrNull(lettersBackground),
            buttonsBackground = ThemeDefaults.parseColorOrNull(buttonsBackground),
            swipeLine = ThemeDefaults.parseColorOrNull(swipeLine),
            predictionBarBackground = ThemeDefaults.parseColorOrNull(predictionBarBackground),
            predictionAutocorrectBackground = ThemeDefaults.parseColorOrNull(predictionAutocorrectBackground),
            predictionPressedBackground = ThemeDefaults.parseColorOrNull(predictionPressedBackground),
            darkKey = darkKey,
        )
    }

    companion object {
        fun UserTheme.toKeyboardTheme(): KeyboardTheme = with(this) {
            background.run {
                val hasImage = image != null
                // The default style is used only when there is no image and the colour is a
                // default one; any image forces the custom style.
                val hasDefaultColor = ThemeDefaults.isDefaultColor(this)

                // Missing letter and button colours are derived from the background and image; the
                // swipe line falls back to white; prediction colours stay null.
                KeyboardTheme(
                    themeKey = key,
                    backgroundColor = this,
                    backgroundStyle = (if (!hasImage && hasDefaultColor) ThemeDefaults.DEFAULT_STYLE else ThemeDefaults.CUSTOM_STYLE),
                    backgroundImage = image,
                    backgroundImageAlpha = imageAlpha,

                    lettersBackground = lettersBackground ?: ThemeDefaults.defaultLettersBackground(background, hasImage),
                    buttonsBackground = buttonsBackground ?: ThemeDefaults.defaultButtonsBackground(background, hasImage),
                    swipeLine = swipeLine ?: Color.WHITE,

                    predictionBarBackground = predictionBarBackground,
                    predictionAutocorrectBackground = predictionAutocorrectBackground,
                    predictionPressedBackground = predictionPressedBackground,
                )
            }
        }

        /**
         * Example: Color.RED (0xFFFF0000) becomes "#ffff0000", the AARRGGBB form that parseColor
         * reads.
         */
        fun Int.toHexColor(): String = StringBuilder().append('#').append(Integer.toHexString(this)).toString()
    }
}
