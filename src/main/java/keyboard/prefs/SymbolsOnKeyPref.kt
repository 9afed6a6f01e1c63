/*
 * Builds a toggle keyed "pref_symbols_on_key" with no description, off by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object SymbolsOnKeyPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("pref_symbols_on_key", R.string.settings_hints, null, defaultValue = false)
}
