/*
 * Maps each LanguagesState the setup fragment receives onto which of its progress bar, language
 * view and error layout are shown. On success it also fills the language view with the loaded
 * languages.
 */
package app.language.setup

import android.view.View
import app.languages2.LanguagesState

class LanguagesStateCollector(private val fragment: SetupLanguageFragment) {

    suspend operator fun invoke(state: LanguagesState) {
        // States other than Error, Loading and Success leave every view as it is.
        when (state) {
            is LanguagesState.Error -> {
                fragment.binding.progressBar.visibility = View.GONE
                fragment.binding.viewLanguages.visibility = View.VISIBLE
                // The language view is made visible here only so that its error container inside
                // it can show.
                fragment.binding.viewLanguages.binding.errorLayout.container.visibility = View.VISIBLE
            }
            LanguagesState.Loading -> {
                fragment.binding.progressBar.visibility = View.VISIBLE
                // Hiding the parent language view also hides the list and error container inside
                // it while the bar is shown.
                fragment.binding.viewLanguages.visibility = View.GONE
            }
            is LanguagesState.Success -> {
                fragment.binding.progressBar.visibility = View.GONE
                fragment.binding.viewLanguages.visibility = View.VISIBLE
                fragment.binding.viewLanguages.showLanguages(
                    state.languages,
                    fragment.viewModel.manager,
                    fragment.viewModel.manager.dialectSupportCheck
                )
            }
            else -> {}
        }
    }
}
