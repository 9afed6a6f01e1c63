/*
 * Builds a toggle keyed "auto-space-after-punctuation" with no description, off by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object AutoSpacePunctuationPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("auto-space-after-punctuation", R.string.settings_typing_punctuation_space, null, defaultValue = false)
}
