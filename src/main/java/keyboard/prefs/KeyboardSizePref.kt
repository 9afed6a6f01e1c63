/*
 * Builds the single-choice setting keyed "keyboard-size" with options xs, s, m, l and xl. Its
 * default is taken from the KeyboardSizeSettings held by the settings.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private class KeyboardSizePref(private val settings: KeyboardSettings) : Function0<KeyedItem> by {
    /**
     * selectedSizeKey is lazy, so the stored preference is read once per KeyboardSizeSettings
     * instance and later changes are not seen. Each option reuses one string resource for both its
     * title and description and has no emoji.
     */
    KeyedItem.SelectItem(
            key = "keyboard-size",
            title = R.string.settings_label_keyboard_size,
            defaultValue = settings.keyboardSizeSettings.selectedSizeKey,
            items = listOf(
                    KeyedItem.SelectItem.SelectOption("xs", R.string.settings_keyboard_size_xs, R.string.settings_keyboard_size_xs, null),
                    KeyedItem.SelectItem.SelectOption("s", R.string.settings_keyboard_size_small, R.string.settings_keyboard_size_small, null),
                    KeyedItem.SelectItem.SelectOption("m", R.string.settings_keyboard_size_medium, R.string.settings_keyboard_size_medium, null),
                    KeyedItem.SelectItem.SelectOption("l", R.string.settings_keyboard_size_large, R.string.settings_keyboard_size_large, null),
                    KeyedItem.SelectItem.SelectOption("xl", R.string.settings_keyboard_size_xl, R.string.settings_keyboard_size_xl, null)
            )
    )
}
