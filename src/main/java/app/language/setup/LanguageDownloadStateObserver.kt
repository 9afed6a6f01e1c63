/*
 * Turns each language download state into side effects on the setup view model. Starting,
 * finishing and failing downloads send tracking events, while progress and completion launch
 * suspend emissions in the view model's scope. Idle states are ignored.
 */
package app.language.setup

import androidx.lifecycle.viewModelScope
import app.language4.LanguageItem.LanguageDto
import com.wellaro.host.setup.SetupLanguageViewModel
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.launch
import app.language2.DownloadState as LanguageDownloadState

class LanguageDownloadStateObserver(
    private val model: SetupLanguageViewModel,
) {
    fun onDownloadState(state: LanguageDownloadState) {
        when (state) {
            LanguageDownloadState.Idle -> Unit

            is LanguageDownloadState.Started -> {
                // The start event depends on how the entry was listed: entries tagged recommended
                // while building the list count as recommended clicks, and all others count as
                // manual additions.
                if (state.language.kind == LanguageDto.LanguageKind.RECOMMENDED) {
                    model.tracker.trackEvent(
                        Event.AddLanguageRecommendedButtonClickEvent(
                            Event.PageId.LANGUAGE_SETUP
                        )
                    )
                } else {
                    model.tracker.trackEvent(
                        Event.AddLanguageManuallyButtonClickEvent(
                            Event.PageId.LANGUAGE_SETUP
                        )
                    )
                }
            }

            is LanguageDownloadState.ProgressUpdate -> {
                model.viewModelScope.launch { OnProgressSuspend(model, state).emit() }
            }

            is LanguageDownloadState.Finished -> {
                // The finished language is added to the selection synchronously before the
                // completion emission is launched, so that emission runs after the addition.
                model.selectedLanguages.add(state.language)
                model.viewModelScope.launch { OnDownloadFinishedSuspend(model, state).emit() }

                model.tracker.trackEvent(
                    Event.LanguageDictionaryDownloadEndEvent(
                        "ONBOARD_LANGUAGE"
                    )
                )
            }

            is LanguageDownloadState.Failed -> {
                model.tracker.trackEvent(
                    Event.LanguageDictionaryDownloadFailEvent(
                        "ONBOARD_LANGUAGE"
                    )
                )
            }
        }
    }
}
