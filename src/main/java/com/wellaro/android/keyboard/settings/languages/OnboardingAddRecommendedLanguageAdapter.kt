/*
 * Shows suggested languages as tappable rows in a RecyclerView. Each row's label comes from
 * localeMap, keyed by the subtype's locale. A tap gives the subtype a position equal to the
 * current enabled count, adds it through the view model, then starts downloadDictionary and tracks
 * the click when a context is present.
 */
package com.wellaro.android.keyboard.settings.languages

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.tracking.Tracker

class OnboardingAddRecommendedLanguageAdapter(
    private val subtypeList: List<Subtype>, val context: Context?, val viewModel: LanguageViewModel
) : RecyclerView.Adapter<OnboardingAddRecommendedLanguageAdapter.OnboardingAddRecommendedLanguageViewHolder>
    () {

        class OnboardingAddRecommendedLanguageViewHolder(inflatedView: LinearLayout) :
            RecyclerView.ViewHolder(inflatedView) {
                val textView: TextView = inflatedView.findViewById<TextView>(R.id.suggested_language_text)
            }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OnboardingAddRecommendedLanguageViewHolder {
            val adapterLayout = LayoutInflater.from(parent.context)
                .inflate(R.layout.language_item_onboarding_recommended, parent, false) as LinearLayout
            return OnboardingAddRecommendedLanguageViewHolder(adapterLayout)
        }

        override fun getItemCount(): Int {
            return subtypeList.size
        }

        override fun onBindViewHolder(
            holder: OnboardingAddRecommendedLanguageViewHolder,
            position: Int
        ) {
            // If the locale has no entry in localeMap, the row's text is left as it was.
            val resId = localeMap[subtypeList[position].locale]
            if (resId != null) {
                holder.textView.text = context?.getText(resId)

            }
            // The listener captures the position at bind time and reads the subtype from the same
            // list.
            holder.itemView.setOnClickListener {
                // add language to enabled languages
                subtypeList[position].position = SupportedLanguages.enabledLanguages.size
                viewModel.addEnabledLanguage(subtypeList[position])

                // With a null context the language is still added, but no dictionary download or
                // tracking happens.
                context?.let {
                    downloadDictionary(it, subtypeList[position])
                    Tracker.getInstance(it).trackAddLanguageRecommendedButtonClick(true)
                }
            }
        }
}
