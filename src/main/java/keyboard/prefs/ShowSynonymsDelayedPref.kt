/*
 * Builds a toggle keyed "pref_show_synonyms_after_delay" with title and description, on by
 * default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object ShowSynonymsDelayedPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("pref_show_synonyms_after_delay", R.string.settings_synonyms_delayed, R.string.settings_synonyms_delayed_description,  defaultValue = true)
}
