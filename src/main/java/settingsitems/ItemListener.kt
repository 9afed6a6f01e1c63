package settingsitems

interface ItemListener {
    /**
     * The caller picks T; nothing here ties it to the item.
     */
    fun <T> resolveItem(item: SettingsItem.KeyedItem): T?
    fun isToggleEnabled(item: SettingsItem.KeyedItem.ToggleItem): Boolean
    fun confirmChange(
        item: SettingsItem.KeyedItem,
        value: Any?,
        onConfirm: () -> Unit
    )
}
