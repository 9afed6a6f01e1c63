/*
 * Turns each download state into analytics events sent through the view model's tracker, labelling
 * dictionary download events with a fixed "LANGUAGES" source.
 */
package app.languages2

import app.language2.DownloadState
import com.wellaro.host.languages.LanguagesViewModel
import com.wellaro.tracking.gnar.event.Event

internal class DownloadStateTracker(
        private val viewModel: LanguagesViewModel
) {
    fun trackState(downloadState: DownloadState) {
        when (downloadState) {
            is DownloadState.Started ->  {
                viewModel.tracker.trackEvent(Event.LanguageDictionaryDownloadStartEvent("LANGUAGES"))
                // A start also logs a manual add-language click for the language settings page, so
                // each Started state produces two events.
                viewModel.tracker.trackEvent(Event.AddLanguageManuallyButtonClickEvent(Event.PageId.LANGUAGE_SETTINGS))
            }
            is DownloadState.Finished ->  {
                viewModel.tracker.trackEvent(Event.LanguageDictionaryDownloadEndEvent("LANGUAGES"))
            }
            is DownloadState.Failed ->  {
                viewModel.tracker.trackEvent(Event.LanguageDictionaryDownloadFailEvent("LANGUAGES"))
            }
            // Idle and progress updates send nothing, so frequent progress states add no analytics
            // traffic.
            DownloadState.Idle ->  {
                // do nothing
            }
            is DownloadState.ProgressUpdate -> {
                // do nothing
            }
        }
    }
}
