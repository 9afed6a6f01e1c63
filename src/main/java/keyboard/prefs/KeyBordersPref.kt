/*
 * Builds a toggle keyed "key_borders" with no description, off by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object KeyBordersPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("key_borders", R.string.settings_outlines, null, defaultValue = false)
}
