/*
 * Builds a toggle keyed "case-sensitive-layout" with no description, on by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object CaseSensitiveLayoutPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("case-sensitive-layout", R.string.settings_typing_case_sensitive_layout, null, defaultValue = true)
}
