package theme

import org.robolectric.RuntimeEnvironment
import app.inject.AppComponent
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.themes.SystemThemes
import com.wellaro.WellaroApp
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The keyboard's theme choice from the configuration's style and the stored themes (the bundled system ones). */
@RunWith(RobolectricTestRunner::class)
class ThemeManagerTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp

    /** A manager over the app's stored themes: on a fresh install, the bundled system themes. */
    private fun manager(): ThemeManager {
        val cache = (app.generatedComponent() as AppComponent).themeCacheProvider.get()
        return ThemeManager(app, cache, Provider { null })
    }

    private fun style(style: KeyboardConfiguration.StyleConfiguration) = KeyboardConfiguration(style = style)

    @Test
    fun theStoredThemeOfTheKeyIsSelectedAndAForcedThemeWinsOverIt() {
        val themes = manager()
        themes.applyTheme(style(KeyboardConfiguration.StyleConfiguration(themeKey = "system_light", darkThemeKey = "system_dark")), false)
        assertEquals("system_light", themes.currentTheme().key)
        assertFalse(themes.currentTheme.isDark)

        val forced = SystemThemes.darkTheme.copy(key = "forced")
        themes.updateConfiguration(style(KeyboardConfiguration.StyleConfiguration(themeKey = "system_light", forceTheme = forced)), false)
        assertSame(forced, themes.currentThemeEntry)
        assertEquals(forced to null, themes.forcedThemes)
    }

    @Test
    @Config(qualifiers = "night")
    fun inNightModeTheDarkKeyIsUsedAndAnUnknownKeyFallsBackToTheDefault() {
        val themes = manager()
        themes.applyTheme(style(KeyboardConfiguration.StyleConfiguration(themeKey = "system_light", darkThemeKey = "system_dark")), false)
        assertEquals("system_dark", themes.currentTheme().key)

        themes.applyTheme("gone")
        assertSame(themes.defaultTheme, themes.currentTheme)
    }
}
