/*
 * Supplies item_separator as the layout to BaseViewHolder for SettingsItem rows, and adds no logic
 * of its own.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.viewholders.BaseViewHolder
import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem

class SeparatorViewHolder(parent: RecyclerView) : BaseViewHolder<SettingsItem>(parent, R.layout.item_separator) {
}
