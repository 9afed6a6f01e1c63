/*
 * Launches the theme builder and converts themes between the stored Theme, the builder's UserTheme
 * and the rendered KeyboardTheme. Each launch goes through start, which records the currently
 * selected theme key before opening the builder. The listener created here reads that key back on
 * reset, and it also reads the settings, repository and theme source through this mapper. The
 * companion extensions are shared with the listener for the live preview and for saving.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import app.model.ThemeSelection
import app.model.UserTheme
import com.wellaro.themebuilder.ThemeBuilder
import theme.ThemeBuilderType
import app.settings2.SettingsManager
import colors.ThemeColors
import app.themes.ThemeRepository
import co.quavinia.fleksy.core.themes.KeyboardTheme
import co.quavinia.fleksy.core.themes.models.Theme
import keyboard.settings.SettingsSource
import c0.DimensionUtils
import java.io.File

class ThemeMapper(
    private val context: Context,
    val settingsManager: SettingsManager,
    val themeRepository: ThemeRepository,
    val themeSource: SettingsSource,
) {
    /**
     * Created once and passed to every builder launch, so all sessions report to the same
     * listener.
     */
    val builderListener = ThemeBuilderListener(this)

    /**
     * Null until the first launch; each launch overwrites it.
     */
    var pendingThemeKey: String? = null

    /** The key outlines setting, which the builder shows and changes. */
    private val outlines: Boolean get() = settingsManager.isToggleEnabled(themeSource.getFirstKeysToggle())

    /** Opens the theme builder on a new theme of [type], stored under [themeKey] once saved. */
    fun builderTheme(type: ThemeBuilderType, themeKey: String) = start(when (type) {
        // New themes start without stored theme data; any type other than image or Unsplash opens
        // as a colour theme.
        ThemeBuilderType.BUILDER_IMAGE -> ThemeSelection.Image(themeKey, null, null, outlines)
        ThemeBuilderType.BUILDER_UNSPLASH -> ThemeSelection.Unsplash(themeKey, null, null, outlines, "", "")
        else -> ThemeSelection.Color(themeKey, null, null, outlines)
    })

    /** Opens the theme builder's preview on a stored theme and its dark variant; the keyboard draws with it. */
    fun builderPreviewTheme(theme: Theme, darkTheme: Theme?) =
        start(ThemeSelection.Preview(theme.key, toThemeData(theme), darkTheme?.let(::toThemeData), outlines))

    /** The theme selected until the builder opens is the one its reset reapplies. */
    private fun start(selection: ThemeSelection) {
        // Must be read before the builder starts, since live updates and saves change the selected
        // theme afterwards.
        pendingThemeKey = settingsManager.theme
        ThemeBuilder.start(context, selection, builderListener)
    }

    /**
     * Reverses the save conversion: colour strings become ints, and the stored image name becomes
     * a File in a themes folder under the files directory. Color.parseColor throws
     * IllegalArgumentException on an unparseable background.
     */
    fun toThemeData(theme: Theme): UserTheme = with(theme) {
        UserTheme(
            key = key,
            background = Color.parseColor(backgroundColor),
            image = backgroundImage?.let {
                File(File(DimensionUtils.preferencesContext(context).filesDir, "themes"), it)
            },
            preview = previewImage,
            imageAlpha = backgroundImageAlpha,

            lettersBackground = ThemeColors.parseColorOrNull(lettersBackground),
            buttonsBackground = ThemeColors.parseColorOrNull(buttonsBackground),
            swipeLine = ThemeColors.parseColorOrNull(swipeLine),
            predictionBarBackground = ThemeColors.parseColorOrNull(predictionBarBackground),
            predictionAutocorrectBackground = ThemeColors.parseColorOrNull(predictionAutocorrectBackground),
            predictionPressedBackground = ThemeColors.parseColorOrNull(predictionPressedBackground),
            darkKey = darkKey,
        )
    }

    companion object {
        /**
         * Inside run, this is the background colour Int, while key, image and the colour fields
         * still come from the UserTheme. Unset letter, button and swipe colours get defaults, and
         * prediction colours pass through, even as null.
         */
        fun UserTheme.toKeyboardTheme(): KeyboardTheme = with(this) {
            background.run {
                val hasImage = image != null
                // The light key letters go only on a plain dark background; any image forces the
                // dark ones.
                val keyLetters = if (!hasImage && ThemeColors.isDark(this)) ThemeColors.KEY_STYLE_LIGHT else ThemeColors.KEY_STYLE_DARK

                KeyboardTheme(
                    key = key,
                    background = this,
                    keyLetters = keyLetters,
                    image = image,
                    imageAlpha = imageAlpha,

                    lettersBackground = lettersBackground ?: ThemeColors.lettersDefault(background, hasImage),
                    buttonsBackground = buttonsBackground ?: ThemeColors.buttonsDefault(background, hasImage),
                    swipeLine = swipeLine ?: Color.WHITE,

                    predictionBarBackground = predictionBarBackground,
                    predictionAutocorrectBackground = predictionAutocorrectBackground,
                    predictionPressedBackground = predictionPressedBackground,
                )
            }
        }

        /**
         * Always gives eight lowercase hex digits, alpha first: opaque red (-65536) becomes
         * "#ffff0000", which Color.parseColor reads back.
         */
        fun Int.toHexColor(): String = StringBuilder().append('#').append(String.format("%08x", this)).toString()
    }
}
