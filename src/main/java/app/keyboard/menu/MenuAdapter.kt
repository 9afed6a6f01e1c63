/*
 * Shows menu entries in a RecyclerView and passes taps on them to an optional listener.
 * getItemViewType turns each entry kind into a number, and onCreateViewHolder turns that number
 * back into a holder, so the two mappings must change together. Diffing compares whole entries by
 * equality.
 */
package app.keyboard.menu

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.ViewGroup
import app.menu.AccountMenuViewHolder
import app.menu.BaseViewHolder
import app.menu.MenuViewHolder
import app.menu.SeparatorViewHolder
import menu.MenuEntry

class MenuAdapter : ListAdapter<MenuEntry, ViewHolder>(DIFF_CALLBACK) {
    var menuListener: MenuItemListener? = null

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MenuEntry.Item -> 0
        MenuEntry.DividerMenuEntry -> 1
        is MenuEntry.AccountItem -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            0 -> MenuViewHolder(parent as RecyclerView)
            1 -> SeparatorViewHolder(parent as RecyclerView)
            2 -> AccountMenuViewHolder(parent as RecyclerView)
            else -> throw IllegalArgumentException("Unhandled view type")
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as BaseViewHolder<MenuEntry>).run {
            bind(item)
            itemView.setOnClickListener {
                // The listener is read at tap time, so setting menuListener after binding still
                // reaches rows already shown.
                menuListener?.onMenuItemClick(item)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MenuEntry>() {
            // An entry's identity is its full value, so an entry whose fields change is treated as
            // removed and re-added rather than updated.
            override fun areItemsTheSame(oldItem: MenuEntry, newItem: MenuEntry): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: MenuEntry, newItem: MenuEntry): Boolean =
                oldItem == newItem
        }
    }
}
