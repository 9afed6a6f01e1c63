/*
 * Builds a toggle keyed "pref_swipe_enabled" with no description, on by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object SwipeEnabledPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("pref_swipe_enabled", R.string.settings_label_swipe_enabled, null, defaultValue = true)
}
