/*
 * Groups the settings handles used during migration, and maps the legacy preference key for
 * completion to its current toggle item.
 */
package settings.migration

import prefs.KeyboardPrefs
import app.settings2.SettingsManager
import settingsitems.SettingsItem
import keyboard.settings.SettingsSource

class MigrationSettings(
    val settingsManager: SettingsManager,
    keyboardPrefs: KeyboardPrefs,
) {
    val settingsSource: SettingsSource = keyboardPrefs

    val enableCompletionPrefs: Map<String, SettingsItem.KeyedItem.ToggleItem> =
        mapOf("pref_enable_completion" to keyboardPrefs.enableCompletionItem())

}
