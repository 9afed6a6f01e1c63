/*
 * Binds a LanguageHeader row, taking the header text from a string resource. The description view
 * shows the optional description, or is removed from the layout when it is null. Other item types
 * are ignored.
 */
package app.languages.adapter

import android.view.View
import app.databinding.ItemSynonymBinding
import app.language4.LanguageItem
import app.language4.LanguageItem.LanguageHeader

class DescriptionHeaderViewHolder(view: View) : BaseLanguageViewHolder(view) {

    private val binding = ItemSynonymBinding.bind(view)

    override fun bind(item: LanguageItem) {
        if (item !is LanguageHeader) return
        binding.header.text = itemView.resources.getString(item.header)
        item.description?.let {
            binding.description.visibility = View.VISIBLE
            binding.description.setText(it)
        } ?: run {
            binding.description.visibility = View.GONE
        }
    }
}
