/*
 * Shows suggested languages as tappable text rows, one per Subtype, labelled through localeMap. A
 * tap gives the subtype a position equal to the enabled-language count. It then opens a
 * LanguageLayoutFragment for the subtype with its second argument set to true, keeping this screen
 * on the back stack.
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

class AddRecommendedLanguageAdapter(
    private val subtypeList: List<Subtype>,
    val context: Context?,
    val viewModel: LanguageViewModel
) : RecyclerView.Adapter<AddRecommendedLanguageAdapter.AddRecommendedLanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddRecommendedLanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.language_item, parent, false) as TextView
        return AddRecommendedLanguageViewHolder(view)
    }

    override fun getItemCount(): Int = subtypeList.size

    override fun onBindViewHolder(holder: AddRecommendedLanguageViewHolder, position: Int) {
        val res = localeMap[subtypeList[position].locale]
        // Rows whose locale has no entry in localeMap get no text set here.
        res?.let { holder.textView.text = context?.getText(it) }

        holder.itemView.setOnClickListener {
            // This uses the enabled count directly rather than a difference; for example, 3
            // enabled languages give position 3.
            subtypeList[position].position =
                SupportedLanguages.enabledLanguages.size
            // Only an AppCompatActivity offers the fragment manager, so with another context the
            // tap just sets the position.
            if (context is AppCompatActivity) {
                context.supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.container,
                        LanguageLayoutFragment.newInstance(
                            subtypeList[position],
                            true
                        )
                    ).addToBackStack(null)
                    .commit()
            }
        }
    }

    class AddRecommendedLanguageViewHolder(val textView: TextView) :
        RecyclerView.ViewHolder(textView)
}
