package com.wellaro.android.keyboard.settings

import android.preference.PreferenceManager
import com.wellaro.WellaroApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The legacy keyboard settings, loaded when the application starts, over the default preferences. */
@RunWith(RobolectricTestRunner::class)
class LegacySettingsTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun startLoadsTheValuesAndTheThemeSwitchWritesAndReloads() {
        val current = Settings.getInstance().current
        assertFalse(current.isDarkThemeOn)
        assertTrue(current.mAutoCorrectionEnabledPerUserSettings)

        prefs.edit().putBoolean("key_borders", true).commit()
        Settings.getInstance().updateKeyboardTheme(true, app)

        assertTrue(prefs.getBoolean("dark_theme", false))
        assertTrue(Settings.getInstance().current.isDarkThemeOn)
        assertTrue(Settings.getInstance().current.isKeyBorderOn)
    }

    @Test
    fun readersFallBackToDefaultsWhenUnset() {
        val res = app.resources
        assertTrue(Settings.readToneEnabled(prefs))
        assertEquals(300, Settings.readKeyLongpressTimeout(prefs, res))
        prefs.edit().putInt("pref_key_longpress_timeout", 500).putBoolean("pref_enable_tone", false).commit()
        assertEquals(500, Settings.readKeyLongpressTimeout(prefs, res))
        assertFalse(Settings.readToneEnabled(prefs))

        Settings.writeEmojiRecentKeys(prefs, "[]")
        assertEquals("[]", Settings.readEmojiRecentKeys(prefs))
    }
}
