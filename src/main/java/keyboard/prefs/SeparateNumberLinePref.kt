/*
 * Builds a toggle keyed "pref_separate_number_line" with no description, off by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object SeparateNumberLinePref : Function0<KeyedItem> by {
   KeyedItem.ToggleItem("pref_separate_number_line", R.string.settings_number_row_label, null, defaultValue = false)
}
