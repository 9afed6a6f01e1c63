/*
 * Turns debounced alert updates from the alerts model into a state flow of suggestion lists for
 * session consumers. setupSession starts collection in the session scope. Each update is filtered
 * by hidden flag and ignored id, and visible alerts are converted with their replacement edits.
 * The result is then published, and the alert count is reported to the session data collector.
 * Text pushed through currentTextUpdated is stored and used when edits are built. destroy clears
 * ignored ids and publishes an empty result.
 */
package com.wellaro.sdk.grammarlysuggestion

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.di.SessionId
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI
import com.wellaro.infra.utils.SdkTimeProvider
import com.wellaro.sdk.WellaroHighlight
import com.wellaro.sdk.WellaroReplacement
import com.wellaro.sdk.WellaroSuggestion
import com.wellaro.sdk.WellaroSuggestions
import com.wellaro.sdk.HiddenAlertData
import com.wellaro.sdk.HiddenSuggestion
import com.wellaro.sdk.core.alerts.AlertUtils
import com.wellaro.sdk.core.alerts.AlertsModel
import com.wellaro.sdk.core.alerts.AlertsModel.AlertsBinderListener
import com.wellaro.sdk.core.alerts.AlertsModel.AlertsUpdate
import com.wellaro.sdk.core.icore.Alert
import com.wellaro.sdk.di.ActiveSessionScope
import com.wellaro.sdk.monitor.SessionDataCollector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WellaroSuggestionManager(
    @ActiveSessionScope private val scope: CoroutineScope,
    private val filteredAlertIdManager: FilteredWordsManager<Int>,
    private val editsBuilder: EditsBuilder,
    @SessionId private val sessionId: String,
    private val alertsModel: AlertsModel,
    private val sdkTimeProvider: SdkTimeProvider,
    private val crashlytics: Crashlytics,
    private val sessionDataCollector: SessionDataCollector,
    private val alertUtils: AlertUtils,
) : AlertsBinderListener {

    /**
     * Starts with empty lists, so a collector gets a value right away; a StateFlow hands only its
     * latest value to new collectors and does not re-emit an equal one.
     */
    private val _suggestions: MutableStateFlow<WellaroSuggestions> = MutableStateFlow(
        WellaroSuggestions(emptyList(),  HiddenAlertData(emptyList()) ))
    val suggestions: Flow<WellaroSuggestions> = _suggestions.asStateFlow()

    /**
     * Latest text from currentTextUpdated, empty until the first call; edits built while
     * processing an update use whatever text was stored at that moment.
     */
    private var currentText: String = ""

    /**
     * Until this runs, the flow holds only its initial empty value.
     */
    fun setupSession() {
        observeAlerts()
    }

    private fun observeAlerts() {
        // Debounce drops updates that are followed by another within the configured time, so a
        // burst yields one processing pass. The list is published before the count is reported.
        // The count is the visible size before filtering.
        alertsModel.alertsUpdate
            .debounce(sdkTimeProvider.suggestionsDebounceTime())
            .onEach(::updateSuggestionList)
            .onEach { alertsUpdate ->
                sessionDataCollector.onAlertsSent(alertsUpdate.visibleAlerts.size)
            }
            .launchIn(scope)
    }

    private fun updateSuggestionList(alertsUpdate: AlertsUpdate) {
        logI("Alerts received, size: ${alertsUpdate.visibleAlerts.size} hidden ${alertsUpdate.hiddenAlerts.size}")
        // Visible alerts still flagged hidden, or whose id the filter manager ignores, are dropped
        // before conversion.
        val suggestions = alertsUpdate.visibleAlerts
            .filter { !it.isHidden }
            .filterNot { filteredAlertIdManager.isIgnored(it.id) }
            .map { getSuggestionsFromAlert(it) }

        // Only alerts flagged hidden and not ignored become hidden entries.
        val hiddenSuggestions =  alertsUpdate.hiddenAlerts
            .filter { it.isHidden }
            .filterNot { filteredAlertIdManager.isIgnored(it.id) }
            .map{
                // The label falls back to outcomesGroupStr when categoryHuman is null.
                return@map HiddenSuggestion(it.id, it.outcome, it.categoryHuman?: it.outcomesGroupStr)
            }

        logI("Sending suggestions, size: ${suggestions.size} hidden=${hiddenSuggestions.size}")
        // Replaces the whole published value, so the previous lists are not merged in.
        _suggestions.value = WellaroSuggestions(suggestions, HiddenAlertData(hiddenSuggestions))
    }

    private fun getSuggestionsFromAlert(alert: Alert): WellaroSuggestion {
        // Replacements are null when the alert has no transform data and empty when no alternative
        // yields edits.
        val replacements = alert.transformJSON?.let { transformJSON ->
            val context = transformJSON.context

            transformJSON.alternatives.mapIndexed { index, alternative ->
                val edits = try {
                    editsBuilder.build(
                        alternative.ops,
                        context,
                        currentText,
                        alert.isFullSentenceRewrite
                    )
                } catch (ex: EditsBuilder.GetOpsException) {
                    logE("", ex).also {
                        crashlytics.recordException(ex)
                    }
                    // A failed alternative gets no edits and is removed by the filter below.
                    emptyList()
                }
                // The index is the position among all alternatives before filtering: with
                // alternatives 0, 1 and 2 where 1 fails, the kept indexes are 0 and 2.
                WellaroReplacement(alert.id, index, edits, alert.transformJSON, currentText)
            }.filter { it.edits.isNotEmpty() }
        }

        return WellaroSuggestion(
            sessionId,
            alert.id,
            alert.revision,
            alertUtils.getShortAlertTitle(alert.miniCardTitle),
            WellaroHighlight(alert.highlightBegin, alert.highlightEnd, alert.highlightText),
            alert.explanation?.trim().orEmpty(),
            alert.isAlertOnline,
            !alert.isFree,
            alert.canBeAddedToDictionary,
            alert.isFullSentenceRewrite,
            alert.outcome,
            alert.outcomesGroupStr,
            alert.impact,
            replacements
        )
    }

    /**
     * Only stores the text; no suggestion list is rebuilt until the next alerts update arrives.
     */
    override fun currentTextUpdated(currentText: String) {
        this.currentText = currentText
    }

    /**
     * Resets ignored ids and publishes empty lists so collectors see no suggestions.
     */
    fun destroy() {
        filteredAlertIdManager.clearAll()
        _suggestions.value = WellaroSuggestions( emptyList(), HiddenAlertData(emptyList()))
    }
}
