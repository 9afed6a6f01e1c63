/*
 * Supplies each setting item that SettingsGroups places into its groups. The interface sets only
 * the item type that each getter returns: select items for the keyboard options, toggle items for
 * keys, keypress, features and typing, and one click item.
 */
package keyboard.settings

import settingsitems.SettingsItem

interface SettingsSource {
    /**
     * Select items fill the three keyboard option rows. Each of these rows sits between dividers
     * in keyboardGroup.
     */
    fun getFirstKeyboardOption(): SettingsItem.KeyedItem.SelectItem
    /**
     * The first two keys toggles are also requested by adjustKeyboardGroup, so each SettingsGroups
     * instance calls these getters twice.
     */
    fun getFirstKeysToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getSecondKeysToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getSecondKeyboardOption(): SettingsItem.KeyedItem.SelectItem
    fun getThirdKeyboardOption(): SettingsItem.KeyedItem.SelectItem
    fun getFirstFeatureToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getSecondFeatureToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getThirdFeatureToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getFourthFeatureToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getFirstTypingToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getSecondTypingToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getFifthFeatureToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getSixthFeatureToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getThirdTypingToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getFourthTypingToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getFifthTypingToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getSixthTypingToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getSeventhTypingToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getThirdKeypressToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getFourthKeysToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getFifthKeysToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getThirdKeysToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getFirstKeypressToggle(): SettingsItem.KeyedItem.ToggleItem
    fun getSecondKeypressToggle(): SettingsItem.KeyedItem.ToggleItem
    /**
     * This is the only click item. It closes the second group, with a divider on each side.
     */
    fun getWellaroFooterSetting(): SettingsItem.KeyedItem.ClickItem
}
