/*
 * Builds a ClickItem with no arguments, a new one on every invoke.
 */
package keyboard.prefs

import settingsitems.SettingsItem.KeyedItem

private object SectionPref : Function0<KeyedItem> by {
    KeyedItem.ClickItem()
}
