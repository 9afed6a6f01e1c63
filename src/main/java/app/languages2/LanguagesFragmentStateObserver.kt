/*
 * Applies each LanguagesState to the fragment's views. It switches between the progress bar and
 * the languages view, then shows either the loaded languages or the error layout nested inside
 * that view.
 */
package app.languages2

import android.view.View
import com.wellaro.languages.views.LanguagesView
import com.wellaro.host.languages.LanguagesFragment

internal class LanguagesFragmentStateObserver(
        private val fragment: LanguagesFragment
) {

    fun onStateChanged(state: LanguagesState) {
        // This throws if the binding is null, so it must run only while the fragment's view
        // exists.
        val binding = fragment.binding!!
        val progressBar = binding.firstView
        val languagesView = binding.thirdView as LanguagesView

        when (state) {
            is LanguagesState.Success -> {
                progressBar.visibility = View.GONE
                languagesView.visibility = View.VISIBLE
                languagesView.showLanguages(state.languages, fragment.viewModel, fragment.viewModel.languagesController.dialectSupportCheck)
            }
            is LanguagesState.Error -> {
                progressBar.visibility = View.GONE
                languagesView.visibility = View.VISIBLE
                // The languages view stays visible here because the error container lives inside
                // its own binding.
                languagesView.binding.errorLayout.container.visibility = View.VISIBLE
            }
            LanguagesState.Loading -> {
                progressBar.visibility = View.VISIBLE
                languagesView.visibility = View.GONE
            }
        }
    }
}
