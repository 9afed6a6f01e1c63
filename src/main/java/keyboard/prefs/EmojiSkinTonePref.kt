/*
 * Builds a single-choice setting keyed "emoji-skin-tone" with six options and a default of "none".
 * Each option pairs a stored value with title and description resources and a preview emoji
 * string.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object EmojiSkinTonePref : Function0<KeyedItem> by {
    /**
     * defaultValue equals the first option's key. Every other option's emoji string begins with
     * that first option's emoji string and adds one more surrogate pair after it.
     */
    KeyedItem.SelectItem(
            "emoji-skin-tone",
            R.string.settings_label_emoji_skin_tone,
            defaultValue = "none",
            items = listOf(
                    KeyedItem.SelectItem.SelectOption("none", R.string.settings_skin_tone_default, R.string.settings_skin_tone_default_description, emoji = "\uD83D\uDC4D"),
                    KeyedItem.SelectItem.SelectOption("light", R.string.settings_skin_tone_light, R.string.settings_skin_tone_light_description, emoji = "\uD83D\uDC4D\uD83C\uDFFB"),
                    KeyedItem.SelectItem.SelectOption("medium-light", R.string.settings_skin_tone_medium_light, R.string.settings_skin_tone_medium_light_description, emoji = "\uD83D\uDC4D\uD83C\uDFFC"),
                    KeyedItem.SelectItem.SelectOption("medium", R.string.settings_skin_tone_medium, R.string.settings_skin_tone_medium_description, emoji = "\uD83D\uDC4D\uD83C\uDFFD"),
                    KeyedItem.SelectItem.SelectOption("medium-dark", R.string.settings_skin_tone_medium_dark, R.string.settings_skin_tone_medium_dark_description, emoji = "\uD83D\uDC4D\uD83C\uDFFE"),
                    KeyedItem.SelectItem.SelectOption("dark", R.string.settings_skin_tone_dark, R.string.settings_skin_tone_dark_description, emoji = "\uD83D\uDC4D\uD83C\uDFFF")
            )
    )
}
