/*
 * Builds a toggle keyed "popup_on" with no description, on by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object PopupOnPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("popup_on", R.string.settings_keypress_popup, null, defaultValue = true)
}
