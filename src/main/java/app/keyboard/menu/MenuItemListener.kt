/*
 * Callback that MenuAdapter calls with the entry of the tapped row.
 */
package app.keyboard.menu

import menu.MenuEntry

interface MenuItemListener {
    fun onMenuItemClick(item: MenuEntry)
}
