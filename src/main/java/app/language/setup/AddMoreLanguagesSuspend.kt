/*
 * Emits Unit once on the view model's addMoreLanguagesEvents, a signal with no payload for its
 * collectors.
 */
package app.language.setup

import com.wellaro.host.setup.SetupLanguageViewModel

class AddMoreLanguagesSuspend(viewModel: SetupLanguageViewModel) {
    private val viewModel: SetupLanguageViewModel
    suspend fun emit() {
        viewModel.addMoreLanguagesEvents.emit(Unit)
    }

    init {
        this.viewModel = viewModel
    }
}
