/*
 * Builds a toggle keyed "pref_enable_tone" with title and description, on by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object EnableTonePref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("pref_enable_tone", R.string.settings_tone_detection, R.string.settings_tone_detection_description,  defaultValue = true)
}
