/*
 * Lists subtypes as text rows during onboarding, where tapping a row enables that language. Each
 * tap assigns a position, adds the subtype through LanguageViewModel, starts the dictionary
 * download and logs a manual add. It leaves the screen only when hosted by the setup wizard
 * activity.
 */
package com.wellaro.android.keyboard.settings.languages

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.android.keyboard.setup.WellaroKeyboardSetupWizardActivity
import com.wellaro.tracking.Tracker

class OnboardingAddLanguageAdapter(
    private val subtypeList: List<Subtype>,
    val context: Context?,
    val viewModel: LanguageViewModel
) : RecyclerView.Adapter<OnboardingAddLanguageAdapter.OnboardingAddLanguageViewHolder>() {
    class OnboardingAddLanguageViewHolder(val textView: TextView) :
        RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OnboardingAddLanguageViewHolder {
        val textView = LayoutInflater.from(parent.context)
            .inflate(R.layout.language_item, parent, false) as TextView

        return OnboardingAddLanguageViewHolder(textView)
    }

    override fun getItemCount(): Int = subtypeList.size

    override fun onBindViewHolder(holder: OnboardingAddLanguageViewHolder, position: Int) {
        // Text is set only when the locale has an entry in localeMap.
        localeMap[subtypeList[position].locale]?.let {
            holder.textView.text = context?.getText(it)
        }
        holder.itemView.setOnClickListener {
            // Every row gets the same value, for example 10 supported and 3 listed gives 7.
            subtypeList[position].position =
                SupportedLanguages.supportedLanguages.size - subtypeList.size
            // Also adds the subtype to SupportedLanguages.enabledLanguages before the insert runs.
            viewModel.addEnabledLanguage(subtypeList[position])
            // A null context skips only the download and tracking.
            context?.let {
                downloadDictionary(it, subtypeList[position])
                Tracker.getInstance(it).trackAddLanguageManuallyButtonClick(true)
            }
            // Navigate back to previous fragment
            if (context is WellaroKeyboardSetupWizardActivity) {
                // Under any other context the list stays on screen after the add.
                context.supportFragmentManager.popBackStack()
            }
        }
    }
}
