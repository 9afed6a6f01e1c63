/*
 * Shows the languages that can still be added as a list of tappable text rows, one per Subtype.
 * Each row's label is the string resource that localeMap holds for the subtype's locale. A tap
 * gives the subtype a position and replaces the activity's container with a LanguageLayoutFragment
 * for it, keeping this list on the back stack.
 */
package com.wellaro.android.keyboard.settings.languages

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.Subtype

class AddLanguageAdapter(
    private val subtypeList: List<Subtype>,
    val context: Context?,
    val viewModel: LanguageViewModel
) : RecyclerView.Adapter<AddLanguageAdapter.AddLanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddLanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.language_item, parent, false) as TextView

        return AddLanguageViewHolder(view)
    }

    override fun getItemCount(): Int = subtypeList.size

    override fun onBindViewHolder(holder: AddLanguageViewHolder, position: Int) {
        // localeMap yields a string resource id, and a locale with no entry leaves the row's text
        // unchanged.
        val res = localeMap[subtypeList[position].locale]
        res?.let { holder.textView.text = context?.getText(it) }

        holder.itemView.setOnClickListener {
            // The supported count minus the count still offered is the number of languages already
            // enabled; for example, 10 supported and 7 listed gives position 3.
            subtypeList[position].position =
                SupportedLanguages.supportedLanguages.size - subtypeList.size
            // Only the activity's fragment manager can run the transaction, so with any other
            // context the tap only sets the position.
            if (context is AppCompatActivity) {
                context.supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.container,
                        LanguageLayoutFragment.newInstance(subtypeList[position])
                    ).addToBackStack(null)
                    .commit()
            }

        }
    }

    class AddLanguageViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

}
