package settingscallbacks

import settingsitems.SettingsItem

/** What a settings list hands to its screen: a click row was tapped, a select row got a new value. */
interface AdapterListener {
    fun onSettingClick(item: SettingsItem.KeyedItem.ClickItem)
    fun onEmojiSkinSelected(item: SettingsItem.KeyedItem.SelectItem)
}
