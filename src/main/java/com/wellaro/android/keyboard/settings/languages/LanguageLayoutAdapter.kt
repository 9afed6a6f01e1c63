/*
 * Lists the keyboard layouts offered for one subtype and marks the selected one with a check.
 * Tapping a row only changes currentLayout in memory. flushToRoom writes the choice into the
 * subtype's extraValue and saves it through the view model. originalLayout tracks the last saved
 * layout, so flushing without a change, or flushing twice, does nothing.
 */
package com.wellaro.android.keyboard.settings.languages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.Subtype

class LanguageLayoutAdapter(private val subtype: Subtype,
                            private val viewModel: LanguageViewModel
) : RecyclerView.Adapter<LanguageLayoutAdapter.LanguageLayoutViewHolder>() {

    /**
     * Comes from LOCALE_LAYOUT_MAP for the locale. When the locale has no entry, it falls back to
     * a one-item list holding the current layout.
     */
    private var layoutList: List<String> = getLayoutList()
    /**
     * Starts equal to currentLayout. The two differ only after a tap changes the selection.
     */
    private var originalLayout: String = getCurrentLayout(subtype)
    private var currentLayout: String = getCurrentLayout(subtype)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageLayoutViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.language_layout_item, parent, false) as LinearLayout
        return LanguageLayoutViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return layoutList.size
    }

    override fun onBindViewHolder(holder: LanguageLayoutViewHolder, position: Int) {
        // The name is upper-cased only for display. Comparisons use the raw name.
        holder.layoutName.text = layoutList[position].toUpperCase()
        // Exactly one of the check and uncheck images is visible on each row.
        holder.checkImage.visibility = if (layoutList[position] == currentLayout) View.VISIBLE else View.GONE
        holder.uncheckImage.visibility = if (layoutList[position] == currentLayout) View.GONE else View.VISIBLE
        holder.linearLayout.setOnClickListener {
            // notifyDataSetChanged rebinds every row, so the row that was checked before also
            // loses its check.
            currentLayout = layoutList[position]
            notifyDataSetChanged()
        }
    }

    // Reads the layout name between '=' and the first ',' of the subtype's extra value
    private fun getCurrentLayout(subtype: Subtype): String {
        // For example, "KeyboardLayoutSet=azerty,AsciiCapable" yields "azerty". An extraValue
        // without that marker falls through to "qwerty".
        if (subtype.extraValue.contains("KeyboardLayoutSet")) {
            val layoutSetStartIndex = subtype.extraValue.indexOf('=') + 1
            val layoutSetEndIndex = subtype.extraValue.indexOf(',')
            return subtype.extraValue.substring(layoutSetStartIndex, layoutSetEndIndex)
        }
        return "qwerty"
    }

    private fun getLayoutList(): List<String> {
        return LOCALE_LAYOUT_MAP[subtype.locale] ?: listOf<String>(getCurrentLayout(subtype))
    }

    fun flushToRoom() {
        if (originalLayout == currentLayout) return

        // Swaps the saved layout name for the new one inside extraValue. Updating originalLayout
        // makes the next flush compare against what was just saved.
        subtype.extraValue = subtype.extraValue.replace(originalLayout, currentLayout)
        originalLayout = currentLayout
        viewModel.updateSubtype(subtype)
    }

    class LanguageLayoutViewHolder(val linearLayout: LinearLayout
    ) : RecyclerView.ViewHolder(linearLayout) {
        val layoutName: TextView = linearLayout.findViewById(R.id.layout_name)
        val checkImage: ImageView = linearLayout.findViewById(R.id.check_image)
        val uncheckImage: ImageView = linearLayout.findViewById(R.id.uncheck_image)
    }
}
