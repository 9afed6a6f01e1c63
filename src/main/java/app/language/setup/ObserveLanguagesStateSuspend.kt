package app.language.setup

import android.view.View
import android.widget.LinearLayout
import app.languages2.LanguagesState
import app.viewbinding.TaggedPair
import com.wellaro.host.setup.PickLanguageFragment

class ObserveLanguagesStateSuspend(
    fragment: PickLanguageFragment
) {
    private val fragment: PickLanguageFragment
    /**
     * binding must be set here, so this throws if it runs after the view is destroyed.
     */
    suspend fun emit(languagesState: LanguagesState?) {
        // Success and Error both hide the loader and show the list. Error also reveals the second
        // view of the list holder's pair.
        if (languagesState is LanguagesState.Success) {
            fragment.binding!!.loadingIndicator.visibility = View.GONE
            fragment.binding!!.languagesList.visibility = View.VISIBLE
            fragment.binding!!.languagesList.setLanguages(
                languagesState.languages, fragment.viewModel, fragment.viewModel.state.selection)
        } else if (languagesState is LanguagesState.Error) {
            fragment.binding!!.loadingIndicator.visibility = View.GONE
            fragment.binding!!.languagesList.visibility = View.VISIBLE
            ((fragment.binding!!.languagesList.holder.pair as TaggedPair).second as LinearLayout).visibility = View.VISIBLE
        } else if (languagesState === LanguagesState.Initializing) {
            fragment.binding!!.loadingIndicator.visibility = View.VISIBLE
            fragment.binding!!.languagesList.visibility = View.GONE
        }
    }

    init {
        this.fragment = fragment
    }
}
