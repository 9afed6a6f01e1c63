/*
 * Migrates the theme setting: a v1 dark-theme flag becomes a stored theme key and is then deleted;
 * otherwise a first install with no stored theme gets a key matching the current night mode.
 */
package app.settings2

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import co.quavinia.fleksy.core.themes.ThemesHelper

class SettingsMigrationJob(
    private val settingsManager: SettingsManager
) {
    // Carries the v1 dark-theme flag over, or picks a theme matching the night mode on first install
    suspend fun run() {
        val v1Settings = settingsManager.importSettingsFromV1Provider.get()
        if (v1Settings.preferences.contains("dark_theme")) {
            val darkTheme = v1Settings.preferences.getBoolean("dark_theme", false)
            val themeKey = if (darkTheme) "system_dark" else "system_light"
            settingsManager.storage.putString("theme", themeKey)
            settingsManager.cachedTheme = null
            ThemesHelper.changeTheme(themeKey, null)
            // Deleting the flag means later runs skip this branch, so the v1 value is carried over
            // only once.
            v1Settings.preferences.edit().remove("dark_theme").apply()
        } else if (settingsManager.isFirstInstall() && !settingsManager.storage.contains("theme")) {
            val defaultNightMode = AppCompatDelegate.getDefaultNightMode()
            // An explicit app-level mode wins, e.g. MODE_NIGHT_NO gives system_light; only
            // UNSPECIFIED or FOLLOW_SYSTEM fall back to the device configuration.
            val isNightMode = if (defaultNightMode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
                && defaultNightMode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            ) {
                defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES
            } else {
                // Missing resources count as not night, giving system_light.
                settingsManager.context.resources?.let {
                    (it.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                }
                    ?: false
            }

            settingsManager.setTheme(
                if (isNightMode) "system_dark"
                else "system_light"
            )
        }
    }
}
