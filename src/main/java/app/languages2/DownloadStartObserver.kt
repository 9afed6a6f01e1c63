/*
 * Sets the picker view model's downloadStarted flag to true for each started download state it
 * receives, without reading the state itself.
 */
package app.languages2

import app.language2.DownloadState
import com.wellaro.host.languages.LanguagePickViewModel

internal class DownloadStartObserver(
        private val viewModel: LanguagePickViewModel
) {
    fun onDownloadStarted(started: DownloadState.Started) {
        viewModel.downloadStarted.value = true
    }
}
