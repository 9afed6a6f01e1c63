/*
 * Separator row holder; its bind only stores the item, as in BaseViewHolder.
 */
package app.menu

import androidx.recyclerview.widget.RecyclerView

import com.wellaro.android.keyboard.R

import menu.MenuEntry

class SeparatorViewHolder(parent: RecyclerView) :
    BaseViewHolder<MenuEntry>(
        parent, R.layout.separator_view_holder
    )
