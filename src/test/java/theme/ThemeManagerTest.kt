package theme

import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import app.inject.AppComponent
import c0.DimensionUtils
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.themes.SystemThemes
import com.wellaro.WellaroApp
import java.io.File
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The keyboard's theme choice from the configuration's style and the stored themes. */
@RunWith(RobolectricTestRunner::class)
class ThemeManagerTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp

    private fun manager(): ThemeManager {
        val files = DimensionUtils.preferencesContext(app).filesDir
        File(files, "themes").mkdirs()
        File(files, "themes/themes.json").writeText(
            """{"sand":{"key":"sand","background_color":"#E0C090"},"ink":{"key":"ink","background_color":"#102030"}}"""
        )
        val cache = (app.generatedComponent() as AppComponent).themeCacheProvider.get()
        return ThemeManager(app, cache, Provider { Unit })
    }

    private fun style(style: KeyboardConfiguration.StyleConfiguration) = KeyboardConfiguration(style = style)

    @Test
    fun theStoredThemeOfTheKeyIsSelectedAndAForcedThemeWinsOverIt() {
        val themes = manager()
        themes.applyTheme(style(KeyboardConfiguration.StyleConfiguration(themeKey = "sand", darkThemeKey = "ink")), false)
        assertEquals("sand", themes.currentTheme().key)
        assertEquals(Color.parseColor("#E0C090"), themes.currentTheme.background)

        val forced = SystemThemes.darkTheme.copy(key = "forced")
        themes.updateConfiguration(style(KeyboardConfiguration.StyleConfiguration(themeKey = "sand", forceTheme = forced)), false)
        assertSame(forced, themes.currentThemeEntry)
        assertEquals(forced to null, themes.forcedThemes)
    }

    @Test
    @Config(qualifiers = "night")
    fun inNightModeTheDarkKeyIsUsedAndAnUnknownKeyFallsBackToTheDefault() {
        val themes = manager()
        themes.applyTheme(style(KeyboardConfiguration.StyleConfiguration(themeKey = "sand", darkThemeKey = "ink")), false)
        assertEquals("ink", themes.currentTheme().key)

        themes.applyTheme("gone")
        assertSame(themes.defaultTheme, themes.currentTheme)
    }
}
