/*
 * Builds a fresh toggle keyed "pref_key_auto_correction", with title and description, on by
 * default, on every invoke.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object AutoCorrectionPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("pref_key_auto_correction", R.string.settings_dictionnary_autocorrection, R.string.settings_dictionnary_autocorrection_description, defaultValue = true)
}
