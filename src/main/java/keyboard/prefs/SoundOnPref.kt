/*
 * Builds a toggle keyed "sound_on" with no description, off by default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object SoundOnPref : Function0<KeyedItem> by {
    KeyedItem.ToggleItem("sound_on", R.string.settings_sound, null, defaultValue = false)
}
