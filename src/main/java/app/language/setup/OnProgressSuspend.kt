/*
 * Sends the stored progress update, which may be null, into the same downloadEvents flow that
 * OnDownloadFinishedSuspend uses.
 */
package app.language.setup

import app.language2.DownloadState
import com.wellaro.host.setup.SetupLanguageViewModel

class OnProgressSuspend(viewModel: SetupLanguageViewModel, private val progress: DownloadState.ProgressUpdate?) {
    private val viewModel: SetupLanguageViewModel
    suspend fun emit() {
        viewModel.downloadEvents.emit(progress)
    }

    init {
        this.viewModel = viewModel
    }
}
