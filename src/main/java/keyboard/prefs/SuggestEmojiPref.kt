/*
 * Builds a toggle keyed "pref_suggest_emoji" with no description, on by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object SuggestEmojiPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("pref_suggest_emoji", R.string.settings_suggest_emojis, null, defaultValue = true)
}
