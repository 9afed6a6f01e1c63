/*
 * Provides static entry points that change, override, reset or reload the keyboard theme through
 * the shared KeyboardSessionManager instance. Theme changes copy the session configuration's
 * style, store the new configuration on the session and then pass it to the theme manager. Color
 * overrides instead set overrideTheme on the theme manager and repaint the panel and decoration
 * directly. When no session instance exists, each method does nothing and currentTheme yields
 * null.
 */
package co.quavinia.fleksy.core.themes

import androidx.annotation.Keep
import keyboard.input.KeyboardSessionManager

@Keep
object ThemesHelper {

    /**
     * Read on every access, so callers always reach the current session instance rather than a
     * cached one.
     */
    private val controller: KeyboardSessionManager?
        get() {
            return KeyboardSessionManager.instance
        }

    @JvmStatic
    val currentTheme: KeyboardTheme?
        get() {
            return controller?.themeManager?.currentTheme
        }

    fun changeTheme(portraitTheme: KeyboardTheme?, landscapeTheme: KeyboardTheme?) {
        controller?.let {
            // Throws if the session has no configuration. The two themes are stored as forced
            // themes in a copied style.
            val style = it.configuration!!.style.copy(forceTheme = portraitTheme, forceDarkTheme = landscapeTheme)
            val configuration = it.configuration!!.copy(style = style)
            it.configuration = configuration
            // The new configuration is saved on the session before the theme manager is told about
            // it.
            it.themeManager.updateConfiguration(configuration, true)
        }
    }

    @JvmStatic
    fun changeTheme(portraitThemeName: String?, landscapeThemeName: String?) {
        controller?.let {
            // Forced themes are cleared here, so only the named keys remain set in the style.
            val style = it.configuration!!.style.copy(
                themeKey = portraitThemeName,
                darkThemeKey = landscapeThemeName,
                forceTheme = null,
                forceDarkTheme = null
            )
            val configuration = it.configuration!!.copy(style = style)
            it.configuration = configuration
            it.themeManager.updateConfiguration(configuration, true)
        }
    }

    /**
     * Overrides the keyboard's colors with the given theme and applies it to the panel and decoration.
     */
    @Keep
    fun updateKeyboardColors(theme: KeyboardTheme) {
        controller?.let {
            it.themeManager.apply {
                overrideTheme = theme
                it.keyboardController.apply {
                    keyboardManager.keyboardPanel?.applyTheme(theme)
                    keyboardDecoration.applyTheme(inputView, theme)
                }
            }
        }
    }

    /**
     * Removes an override set by [updateKeyboardColors] and applies the current theme again.
     * Does nothing if no override is set.
     */
    @Keep
    fun resetKeyboardColors() {
        controller?.let {
            it.themeManager.apply {
                // With no override set, nothing is repainted.
                if (overrideTheme != null) {
                    overrideTheme = null
                    it.keyboardController.apply {
                        val theme = currentTheme
                        keyboardManager.keyboardPanel?.applyTheme(theme)
                        keyboardDecoration.applyTheme(inputView, theme)
                    }
                }
            }
        }
    }

    /**
     * Reloads the theme cache and selects the current theme again unless forced themes are set.
     */
    @Keep
    fun reloadThemes() {
        controller?.let {
            it.themeManager.apply {
                themeCache.reload()
                // forcedThemes is destructured into its portrait and landscape parts.
                val (portrait, landscape) = forcedThemes
                // If either forced theme is set, the current selection is left as it is after the
                // reload.
                if (portrait == null && landscape == null) {
                    // The current theme is selected again by its key, so it is looked up once more
                    // after the cache reload.
                    selectTheme(currentTheme.key)
                }
            }
        }
    }
}
