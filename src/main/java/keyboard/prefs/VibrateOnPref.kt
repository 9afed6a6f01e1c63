/*
 * Builds a toggle keyed "vibrate_on" with no description, on by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object VibrateOnPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("vibrate_on", R.string.settings_keypress_vibration, null, defaultValue = true)
}
