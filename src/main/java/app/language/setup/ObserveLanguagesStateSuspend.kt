/*
 * Maps each languages state onto the fragment's views: the loader shows while loading, and the
 * list replaces it once a result arrives. Success fills the list with the languages, the view
 * model and its dialect support check. Any other value, including null, leaves the views
 * unchanged.
 */
package app.language.setup

import android.view.View
import app.languages2.LanguagesState
import com.wellaro.host.setup.PickLanguageFragment

class ObserveLanguagesStateSuspend(
    fragment: PickLanguageFragment
) {
    private val fragment: PickLanguageFragment
    /**
     * The fragment's binding must be set, so this may only run while the fragment's view exists;
     * binding!! throws otherwise.
     */
    suspend fun emit(languagesState: LanguagesState?) {
        // Success and Error both hide the loader and show the list. Error also reveals the list's
        // error container.
        if (languagesState is LanguagesState.Success) {
            fragment.binding!!.loadingIndicator.visibility = View.GONE
            fragment.binding!!.languagesList.visibility = View.VISIBLE
            fragment.binding!!.languagesList.showLanguages(
                languagesState.languages, fragment.viewModel, fragment.viewModel.languagesController.dialectSupportCheck)
        } else if (languagesState is LanguagesState.Error) {
            fragment.binding!!.loadingIndicator.visibility = View.GONE
            fragment.binding!!.languagesList.visibility = View.VISIBLE
            fragment.binding!!.languagesList.binding.errorLayout.container.visibility = View.VISIBLE
        } else if (languagesState === LanguagesState.Loading) {
            fragment.binding!!.loadingIndicator.visibility = View.VISIBLE
            fragment.binding!!.languagesList.visibility = View.GONE
        }
    }

    init {
        this.fragment = fragment
    }
}
