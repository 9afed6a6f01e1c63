/*
 * Starts the manager's observers of language changes, typing end, alert events and suggestions,
 * each as a flow launched in the scope the caller supplies, so all of them stop when that scope is
 * cancelled.
 */
package app.alerts

import com.wellaro.infra.ext.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ObserversStarter(val manager: AlertsManager) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope): Unit = manager.startObservers(scope)
}

private fun AlertsManager.startObservers(scope: CoroutineScope) {
    // Clears any current event before the observers start emitting.
    viewState.currentEvent = null
    LanguageChangeFlow(alertStrategy.capiEvents())
        .onEach(::languageChanged)
        .launchIn(scope)
    
    // The end of typing is detected using the SDK's standard typing duration.
    typingMonitor.typingEnded(sdkTimeProvider.standardTypingDurationTimeMillis())
        .onEach { userInputEnded() }
        .launchIn(scope)
        
    AlertEventFlow(alertStrategy.alertEvents().onEach(TrackAlertEventReference(this)))
        .onEach(OnAlertEventReference(this))
        .launchIn(scope)
        
    alertStrategy.wellaroSuggestions()
        .onEach(::suggestionReceived)
        .catch { this@startObservers.logE("Wellaro Suggestion error: ", it) }
        .launchIn(scope)
        
    panelHelper.hideOverlayView()
}
