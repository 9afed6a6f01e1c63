/*
 * Forwards the download result given at construction into the view model's downloadEvents when
 * emit runs, passing null through unchanged.
 */
package app.language.setup

import app.language2.DownloadState
import com.wellaro.host.setup.SetupLanguageViewModel

class OnDownloadFinishedSuspend(
    viewModel: SetupLanguageViewModel,
    private val result: DownloadState?
) {
    private val viewModel: SetupLanguageViewModel
    suspend fun emit() {
        viewModel.downloadEvents.emit(result)
    }

    init {
        this.viewModel = viewModel
    }
}
