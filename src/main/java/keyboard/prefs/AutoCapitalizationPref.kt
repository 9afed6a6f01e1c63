/*
 * Builds a fresh toggle keyed "auto_cap", with title and description, on by default, each time it
 * is invoked.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object AutoCapitalizationPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("auto_cap", R.string.settings_dictionnary_auto_capitalization, R.string.settings_dictionnary_auto_capitalization_description, defaultValue = true)
}
