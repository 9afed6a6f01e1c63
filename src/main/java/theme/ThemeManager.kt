package theme

import android.content.Context
import android.content.res.Configuration
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.themes.KeyboardTheme
import co.quavinia.fleksy.core.themes.SystemThemes
import javax.inject.Provider
import keyboard.input.KeyboardController

/**
 * Picks the keyboard's theme from the configuration's style (a forced theme first, then the
 * theme key; the dark variants while the system is in night mode) and keeps the current one,
 * which the keyboard controller draws once it is selected.
 * An override set by the themes helper wins over the selected theme until it is cleared.
 */
class ThemeManager(
    private val context: Context,
    val themeCache: ThemeCache,
    private val keyboardControllerProvider: Provider<KeyboardController?>
) {
    var overrideTheme: KeyboardTheme? = null

    /** The forced light and dark themes of the last configuration. */
    var forcedThemes: Pair<KeyboardTheme?, KeyboardTheme?> = null to null
        private set

    val defaultTheme: KeyboardTheme
        get() = SystemThemes.darkTheme

    /** The selected theme, without an override. */
    var currentThemeEntry: KeyboardTheme = SystemThemes.darkTheme
        private set

    val currentTheme: KeyboardTheme
        get() = overrideTheme ?: currentThemeEntry

    fun currentTheme(): KeyboardTheme = currentTheme

    fun applyTheme(configuration: KeyboardConfiguration, force: Boolean) {
        updateConfiguration(configuration, force)
    }

    /** Selects the configuration's theme; unless [force], only when it differs from the current one. */
    fun updateConfiguration(configuration: KeyboardConfiguration, force: Boolean) {
        val style = configuration.style
        forcedThemes = style.forceTheme to style.forceDarkTheme
        val night = isNightMode()
        val forced = if (night) style.forceDarkTheme ?: style.forceTheme else style.forceTheme
        val key = if (night) style.darkThemeKey ?: style.themeKey else style.themeKey
        val theme = forced ?: key?.let { themeCache.find(it) } ?: defaultTheme
        if (force || theme != currentThemeEntry) {
            select(theme)
        }
    }

    /** Selects the stored theme with this key again (read anew from the cache), or the default one. */
    fun applyTheme(key: String) {
        selectTheme(key)
    }

    fun selectTheme(key: String) {
        themeCache.key = key
        select(themeCache.theme?.takeIf { it.key == key } ?: themeCache.find(key) ?: defaultTheme)
    }

    private fun select(theme: KeyboardTheme) {
        currentThemeEntry = theme
        themeCache.key = theme.key
        themeCache.theme = theme
        keyboardControllerProvider.get()?.applyTheme(currentTheme)
    }

    private fun isNightMode(): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    companion object
}
