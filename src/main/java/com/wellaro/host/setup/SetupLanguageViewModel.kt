package com.wellaro.host.setup

import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.language2.DownloadState
import app.language2.LanguageManager
import app.language4.LanguageItem.LanguageDto
import app.language.setup.LanguageDownloadStateObserver
import app.languages2.LanguagesState
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The setup flow's language step: the languages listed (local, downloading, recommended for the
 * user's locales), the ones picked, and the step's events (continue, add more languages, download
 * progress) with their tracking.
 */
class SetupLanguageViewModel(
    val manager: LanguageManager,
    val userLocales: LocaleListCompat,
    @JvmField val gnarTracker: GnarTracker,
    val localeList: LocaleListCompat,
) : ViewModel() {

    val tracker: GnarTracker get() = gnarTracker

    /** The languages downloaded during this step. */
    @JvmField
    val selectedLanguages = mutableListOf<LanguageDto>()

    val stateFlow = MutableStateFlow<LanguagesState>(LanguagesState.Loading)
    val languagesState: StateFlow<LanguagesState> = stateFlow

    val continueEvents = MutableSharedFlow<Unit>()
    val shownFlow: SharedFlow<Unit> = continueEvents

    val addMoreLanguagesEvents = MutableSharedFlow<Unit>()
    val selectedFlow: SharedFlow<Unit> = addMoreLanguagesEvents

    val downloadEvents = MutableSharedFlow<DownloadState?>()
    val errorFlow: SharedFlow<DownloadState?> = downloadEvents

    init {
        // The manager's downloads from now on (its last state is not replayed) are tracked and counted.
        manager.stateFlowReadOnly.drop(1).onEach(LanguageDownloadStateObserver(this)::onDownloadState).launchIn(viewModelScope)
    }

    /** Tracks how many languages were picked, then moves the setup on. */
    fun onContinueClicked() {
        gnarTracker.trackEvent(Event.ContinueWithLanguagesButtonClickEvent(selectedLanguages.size, "ONBOARD_LANGUAGE"))
        viewModelScope.launch { continueEvents.emit(Unit) }
    }

    /** Tracks the click, then opens the language picker. */
    fun onAddMoreLanguagesClicked() {
        gnarTracker.trackEvent(Event.AddMoreLanguagesButtonClickEvent("ONBOARD_LANGUAGE"))
        viewModelScope.launch { addMoreLanguagesEvents.emit(Unit) }
    }
}
