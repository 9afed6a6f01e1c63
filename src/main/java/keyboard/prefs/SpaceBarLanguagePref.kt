/*
 * Builds a toggle keyed "space-bar-language" with no description, off by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object SpaceBarLanguagePref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("space-bar-language", R.string.settings_switch_language_on_space_bar, null, defaultValue = false)
}
