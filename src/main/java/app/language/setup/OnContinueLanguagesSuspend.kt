/*
 * Emits Unit once on the view model's continueEvents, a signal with no payload for its collectors.
 */
package app.language.setup

import com.wellaro.host.setup.SetupLanguageViewModel

class OnContinueLanguagesSuspend(viewModel: SetupLanguageViewModel) {
    private val viewModel: SetupLanguageViewModel
    suspend fun emit() {
        viewModel.continueEvents.emit(Unit)
    }

    init {
        this.viewModel = viewModel
    }
}
