/*
 * Backs the language settings screen. It logs the page-show event once on creation, then passes
 * every state the language manager emits to DownloadStateTracker, collecting in viewModelScope
 * until the ViewModel is cleared.
 */
package com.wellaro.host.languages

import androidx.lifecycle.viewModelScope
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import app.language2.LanguageManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.languages2.LanguagesViewModelBase
import app.language2.DownloadState
import app.languages2.DownloadStateTracker

internal class LanguagesViewModel(
  val tracker: GnarTracker,
  languagesController: LanguageManager,
) : LanguagesViewModelBase(languagesController) {

  init {
    tracker.trackEvent(Event.LanguageSettingsPageShowEvent())

    languagesController
      .stateFlowReadOnly
      .onEach { state -> onLanguagesChanged(state) }
      .launchIn(viewModelScope)
  }

  /** Tracks the start, end and failure of each language download the manager reports. */
  private fun onLanguagesChanged(state: DownloadState) = DownloadStateTracker(this).trackState(state)
}
