/*
 * Host callbacks for settings items: read a value, check a toggle, confirm a change.
 */
package settingsitems

interface ItemListener {
    fun resolveItem(item: SettingsItem.KeyedItem): Any?
    fun isToggleEnabled(item: SettingsItem.KeyedItem.ToggleItem): Boolean
    fun confirmChange(
        item: SettingsItem.KeyedItem,
        value: Any?,
        onConfirm: () -> Unit
    )
}
