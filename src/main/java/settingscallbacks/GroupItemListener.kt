package settingscallbacks

import settingsitems.SettingsItem

/** The settings group a list shows: the stored values, which toggles may change, and a change. */
interface GroupItemListener {
    fun resolveItem(setting: SettingsItem.KeyedItem): Any?
    fun isToggleEnabled(setting: SettingsItem.KeyedItem.ToggleItem): Boolean
    fun confirmChange(setting: SettingsItem.KeyedItem, value: Any?)
}
