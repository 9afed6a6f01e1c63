/*
 * Builds a toggle keyed "pref_smart_synonyms" with title and description, on by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object SmartSynonymsPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("pref_smart_synonyms", R.string.settings_synonyms, R.string.settings_synonyms_description, defaultValue = true)
}
