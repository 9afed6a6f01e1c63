package app.language.setup

import android.view.View
import android.widget.LinearLayout
import app.languages2.LanguagesState
import app.viewbinding.TaggedPair

class LanguagesStateCollector(private val fragment: SetupLanguageFragment) {

    /**
     * Every binding!! throws if the fragment's view is gone, so call this only while the view
     * exists.
     */
    suspend operator fun invoke(state: LanguagesState) {
        when (state) {
            is LanguagesState.Error -> {
                fragment.binding!!.progressBar.visibility = View.GONE
                fragment.binding!!.languagesView.visibility = View.VISIBLE
                ((fragment.binding!!.languagesView.views.errorState as TaggedPair).errorLayout as LinearLayout)
                    .visibility = View.VISIBLE
            }
            // Loading hides the whole list, so any error layout shown earlier is hidden with it.
            LanguagesState.Loading -> {
                fragment.binding!!.progressBar.visibility = View.VISIBLE
                fragment.binding!!.languagesView.visibility = View.GONE
            }
            is LanguagesState.Success -> {
                fragment.binding!!.progressBar.visibility = View.GONE
                fragment.binding!!.languagesView.visibility = View.VISIBLE
                fragment.binding!!.languagesView.showLanguages(
                    state.languages,
                    fragment.viewModel,
                    fragment.viewModel.repository.languages
                )
            }
            else -> {}
        }
    }
}
