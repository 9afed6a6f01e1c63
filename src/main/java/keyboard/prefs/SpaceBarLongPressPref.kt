/*
 * Builds a single-choice setting keyed "space-bar-long-press" with two options and
 * "switch_keyboard" as the default.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem

private object SpaceBarLongPressPref : Function0<KeyedItem> by {
      /**
       * Each option uses one string resource for both its title and description and carries no
       * emoji.
       */
      KeyedItem.SelectItem(
              "space-bar-long-press",
              R.string.settings_label_long_press_space_bar,
              defaultValue = "switch_keyboard",
              items = listOf(
                      KeyedItem.SelectItem.SelectOption("cursor_control", R.string.settings_cursor_control, R.string.settings_cursor_control, null),
                      KeyedItem.SelectItem.SelectOption("switch_keyboard", R.string.settings_switch_keyboard, R.string.settings_switch_keyboard, null)
              )
      )
}
