package app.languages2

import android.view.View
import com.wellaro.host.languages.LanguagesFragment

internal class LanguagesFragmentStateObserver(
        private val fragment: LanguagesFragment
) {

    fun onStateChanged(state: LanguagesState) {
        // The !! throws if no binding is present, so states must only arrive while the fragment's
        // view exists.
        val binding = fragment.binding!!

        when (state) {
            is LanguagesState.Success -> {
                binding.progressBar.visibility = View.GONE
                binding.languagesView.visibility = View.VISIBLE
                binding.languagesView.showLanguages(state.languages, fragment.viewModel, fragment.viewModel.languagesController.languageStatus)
            }
            is LanguagesState.Error -> {
                binding.progressBar.visibility = View.GONE
                binding.languagesView.visibility = View.VISIBLE
                // languagesView stays visible so that its error container can show; no language
                // list is passed on this path.
                binding.languagesView.binding.errorLayout.container.visibility = View.VISIBLE
            }
            LanguagesState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.languagesView.visibility = View.GONE
            }
        }
    }
}
