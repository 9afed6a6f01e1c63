/*
 * Holds the About screen's state in three MutableStateFlows, each paired with a filtered view that
 * drops its placeholder: the empty string for the link, null for the banners. handleEvent maps a
 * legal document type to a link and emits it, and the fragment opens it and writes the empty
 * string back. The page-show event is tracked once per ViewModel instance, so a rebuilt view does
 * not send it again.
 */
package com.wellaro.host.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.infra.ext.logE
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import app.experiment.ExperimentGroupTag
import app.experiment.MspellInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.ui.LegalDocumentType
import app.settings2.SettingsManager

class AboutViewModel(
    private val gnarTracker: GnarTracker,
    val settingsManager: SettingsManager,
) : ViewModel() {
    private val exceptionHandler = CoroutineExceptionHandler { _, tr ->
        logE("Error while operating within a $this screen", tr)
    }
    val urlFlow = MutableStateFlow("")
    /**
     * An empty value means no link is pending, so collectors only see real links.
     */
    val nonEmptyUrlFlow = urlFlow.filterNot { it.isEmpty() }

    val bannerStateFlow = MutableStateFlow<ExperimentGroupTag?>(null)
    /**
     * Stays silent until something assigns a non-null tag.
     */
    val bannerState = bannerStateFlow.filterNotNull()

    val secondaryBannerStateFlow = MutableStateFlow<MspellInfo?>(null)
    val secondaryBannerState = secondaryBannerStateFlow.filterNotNull()

    init {
        gnarTracker.trackEvent(Event.AboutPageShowEvent())
    }

    fun handleEvent(event: LegalDocumentType) {
        when (event) {
            LegalDocumentType.PRIVACY -> {
                // A StateFlow drops an assignment equal to its current value, so clearing first
                // makes the next emit a real change even when the same link is still held.
                urlFlow.value = ""
                viewModelScope.launch {
                    urlFlow.emit(
                        "https://www.editor.example/privacy-policy?utm_medium=internal&utm_source=android"
                    )
                }
            }
            LegalDocumentType.TERM_OF_SERVICE -> {
                urlFlow.value = ""
                viewModelScope.launch {
                    urlFlow.emit(
                        "https://www.editor.example/terms?utm_medium=internal&utm_source=android"
                    )
                }
            }
        }
    }
}
