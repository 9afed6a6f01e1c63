/*
 * Builds a toggle keyed "pref_key_use_double_space_period" with no description, on by default,
 * freshly per invoke.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object DoubleSpacePeriodPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem(
            "pref_key_use_double_space_period",
            R.string.settings_typing_double_space_period,
            null,
            defaultValue = true
    )
}
