/*
 * Backs the language picker. On creation it logs the page-show event, then collects the language
 * manager's state twice in viewModelScope: once to drive visibility, and once through
 * DownloadStartFlow to DownloadStartObserver, which receives this view model. Both collections end
 * when the ViewModel is cleared.
 */
package com.wellaro.host.languages

import androidx.lifecycle.viewModelScope
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import app.language2.LanguageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.languages2.DownloadStartFlow
import app.languages2.DownloadStartObserver
import app.languages2.LanguagesViewModelBase

class LanguagePickViewModel(
  gnarTracker: GnarTracker,
  languagesController: LanguageManager,
) : LanguagesViewModelBase(languagesController) {
  /**
   * Stays false until the manager emits, and becomes false again whenever the manager's state is
   * null.
   */
  private val visibilityState: MutableStateFlow<Boolean> = MutableStateFlow(false)

  val visibility = visibilityState.asStateFlow()

  /** True once a language download starts: the picker closes. */
  val downloadStarted = MutableStateFlow(false)

  init {
    gnarTracker.trackEvent(Event.LanguagePickPageShowEvent("LANGUAGE_PICK"))

    languagesController
      .stateFlowReadOnly
      .map { state -> state != null }
      .onEach { visibilityState.value = it }
      .launchIn(viewModelScope)
    DownloadStartFlow(languagesController.stateFlowReadOnly).onEach(DownloadStartObserver(this)::onDownloadStarted).launchIn(viewModelScope)
  }
}
