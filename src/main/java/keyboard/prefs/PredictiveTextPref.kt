/*
 * Builds a toggle keyed "predictive-text" with no description, on by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object PredictiveTextPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("predictive-text", R.string.settings_predictive_text, null, defaultValue = true)
}
