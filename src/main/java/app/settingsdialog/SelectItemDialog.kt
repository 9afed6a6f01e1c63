package app.settingsdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.listeners.ClickHandler
import com.wellaro.android.keyboard.R
import settingsitems.SettingsItem.KeyedItem.SelectItem
import settingsitems.SettingsItem.KeyedItem.SelectItem.SelectOption

/**
 * The settings screen's choice dialog for a select row: the options of [item], the one whose value is [selectedValue]
 * checked; the confirm button hands the checked option's value to [listener] (ClickHandler's select-dialog branch).
 */
class SelectItemDialog(
    context: Context,
    val item: SelectItem,
    selectedValue: String?,
    val listener: Listener
) : AppCompatDialog(context) {

    /** Told the value chosen for a select row, null when no option is checked. */
    fun interface Listener {
        fun onItemSelected(item: SelectItem, value: String?)
    }

    val adapter = OptionAdapter(item.items, item.items.firstOrNull { it.value == selectedValue })

    init {
        setTitle(item.label)
        setContentView(R.layout.select_item_dialog)
        findViewById<RecyclerView>(R.id.select_item_options)!!.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        findViewById<View>(R.id.select_item_confirm)!!.setOnClickListener(ClickHandler(7, this))
    }

    /** The options as single-choice rows; a tapped row becomes [selectedOption]. */
    class OptionAdapter(private val options: List<SelectOption>, var selectedOption: SelectOption?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val option = options[position]
            val row = holder.itemView as CheckedTextView
            row.text = option.emoji?.let { "$it " }.orEmpty() + row.context.getString(option.label)
            row.isChecked = option == selectedOption
            row.setOnClickListener {
                val previous = options.indexOf(selectedOption)
                selectedOption = option
                if (previous >= 0) notifyItemChanged(previous)
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }
}
