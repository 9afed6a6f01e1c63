/*
 * RecyclerView holder that binds a toggle setting row, asking the listener whether the item is
 * enabled, what its current value is and what to do on click. Items of any other type only become
 * currentItem and leave the views unchanged.
 */
package keyboard.settings2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import databinding.ItemSettingToggleBinding
import settingsitems.SettingsItem
import settingslist.SettingListener
import settingslist.SettingViewHolder

class ToggleSettingHolder(parent: RecyclerView, private val listener: SettingListener<SettingsItem.KeyedItem.ToggleItem>) : SettingViewHolder<SettingsItem>(parent, R.layout.item_setting_toggle) {

    companion object {
        const val VIEW_TYPE = 0
    }

    private val binding = ItemSettingToggleBinding.bind(itemView)

    override fun bind(item: SettingsItem) {
        currentItem = item
        (item as? SettingsItem.KeyedItem.ToggleItem)?.let { item ->
            val isEnabled = listener.isEnabled(item)
            if (isEnabled) {
                binding.root.setOnClickListener {
                    listener.onClick(item)
                }
            } else {
                // Clearing the click listener keeps a recycled row from calling back for the item
                // it showed before.
                binding.root.setOnClickListener(null)
            }
            // A null or non-Boolean value from the listener falls back to the item's default.
            binding.toggle.isChecked = listener.getValue(item) as? Boolean ?: item.defaultValue
            binding.toggle.isEnabled = isEnabled
            binding.settingLabel.setText(item.label)
            binding.settingLabel.isEnabled = isEnabled
            // The description view is hidden when there is none, so a recycled row does not show
            // the previous item's text.
            item.description?.let {
                binding.description.visibility = View.VISIBLE
                binding.description.setText(it)
            } ?: run {
                binding.description.visibility = View.GONE
            }
        }
    }
}
