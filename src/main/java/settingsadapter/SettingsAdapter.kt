package settingsadapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settingsdialog.SelectItemDialog
import com.wellaro.android.keyboard.R
import keyboard.settings2.ToggleSettingHolder
import settingscallbacks.AdapterListener
import settingscallbacks.GroupItemListener
import settingsitems.SettingsItem
import settingsitems.SettingsItem.KeyedItem
import settingslist.SettingListener
import settingslist.SettingViewHolder

/**
 * The rows of one settings group: headers, dividers, toggles, select rows (a tap opens their [SelectItemDialog])
 * and click rows, each showing its value from [groupListener].
 */
class SettingsAdapter(
    private val groupListener: GroupItemListener,
    private val adapterListener: AdapterListener?
) : RecyclerView.Adapter<SettingViewHolder<SettingsItem>>() {

    private var settings: List<SettingsItem> = emptyList()

    private val toggleListener = object : SettingListener<KeyedItem.ToggleItem> {
        override fun isEnabled(item: KeyedItem.ToggleItem) = groupListener.isToggleEnabled(item)
        override fun getValue(item: KeyedItem.ToggleItem) = groupListener.resolveItem(item)
        override fun onClick(item: KeyedItem.ToggleItem) =
            groupListener.confirmChange(item, !(getValue(item) as? Boolean ?: item.defaultValue))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSettings(items: List<SettingsItem>) {
        settings = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = settings.size

    override fun getItemViewType(position: Int) = when (settings[position]) {
        is KeyedItem.ToggleItem -> ToggleSettingHolder.VIEW_TYPE
        is SettingsItem.HeaderItem -> 1
        SettingsItem.DividerItem -> 2
        is KeyedItem.SelectItem -> 3
        is KeyedItem.ClickItem -> 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder<SettingsItem> =
        if (viewType == ToggleSettingHolder.VIEW_TYPE) {
            ToggleSettingHolder(parent as RecyclerView, toggleListener)
        } else {
            TextHolder(parent as RecyclerView, if (viewType == 2) R.layout.item_setting_divider else R.layout.item_setting_text)
        }

    override fun onBindViewHolder(holder: SettingViewHolder<SettingsItem>, position: Int) = holder.bind(settings[position])

    private inner class TextHolder(parent: RecyclerView, layout: Int) : SettingViewHolder<SettingsItem>(parent, layout) {
        override fun bind(item: SettingsItem) {
            currentItem = item
            val label = itemView.findViewById<TextView>(R.id.setting_label) ?: return
            val value = itemView.findViewById<TextView>(R.id.description)
            value.text = null
            when (item) {
                is SettingsItem.HeaderItem -> label.setText(item.header)
                is KeyedItem.ClickItem -> {
                    label.setText(item.label)
                    itemView.setOnClickListener { adapterListener?.onSettingClick(item) }
                }
                is KeyedItem.SelectItem -> {
                    label.setText(item.label)
                    val stored = groupListener.resolveItem(item) ?: item.defaultValue
                    item.items.firstOrNull { it.value == stored }?.let { value.setText(it.label) }
                    itemView.setOnClickListener { choose(item, stored as? String) }
                }
                else -> Unit
            }
        }

        private fun choose(item: KeyedItem.SelectItem, stored: String?) {
            SelectItemDialog(itemView.context, item, stored) { selected, value ->
                groupListener.confirmChange(selected, value)
                adapterListener?.onEmojiSkinSelected(selected)
            }.show()
        }
    }
}
