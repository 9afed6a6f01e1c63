/*
 * Turns session, CAPI, alert, text-check, network and mode callbacks into SessionEvent values and
 * hands each one to the single SessionDataMonitor through handleSessionEvent. The collector keeps
 * no state of its own, so the order of events the monitor sees is the order of the calls. Most
 * callbacks map one to one onto an event. A CAPI event can produce two, and alert-count callbacks
 * with a count of zero produce none.
 */
package com.wellaro.sdk.monitor

import com.wellaro.infra.ext.getClassName
import com.wellaro.sdk.GlobalStateMode
import com.wellaro.sdk.core.alerts.AlertEvent
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.health.CapiHealth
import com.wellaro.sdk.core.capi.models.CapiEvent

class SessionDataCollector(
    private val sessionDataMonitor: SessionDataMonitor
) {
    fun onSessionCreated() {
        sessionDataMonitor.handleSessionEvent(SessionEvent.SessionCreated)
    }

    fun onSessionDestroyed() {
        sessionDataMonitor.handleSessionEvent(SessionEvent.SessionDestroyed)
    }

    fun onSessionStarted(dialect: Dialect) {
        sessionDataMonitor.handleSessionEvent(SessionEvent.SessionStarted(dialect))
    }

    fun onSessionStopped() {
        sessionDataMonitor.handleSessionEvent(SessionEvent.SessionStopped)
    }

    /**
     * First sends a generic CapiEventReceived tagged with the event's class name. Only Started,
     * Connected and Stopped then add a second, specific event, so a Stopped event leads to two
     * handleSessionEvent calls. Any other event type stops after the first.
     */
    fun onCapiEventReceived(event: CapiEvent) {
        sessionDataMonitor.handleSessionEvent(SessionEvent.CapiEventReceived(event.getClassName()))

        when (event) {
            is CapiEvent.Started -> sessionDataMonitor.handleSessionEvent(SessionEvent.CapiStarted)
            // Connected is matched by equality, not with an `is` type check like its neighbours,
            // so only a value equal to CapiEvent.Connected reaches this branch.
            CapiEvent.Connected -> sessionDataMonitor.handleSessionEvent(SessionEvent.CapiConnectionOpened)
            is CapiEvent.Stopped -> sessionDataMonitor.handleSessionEvent(
                SessionEvent.CapiConnectionClosed(
                    event.reason::class.getClassName()
                )
            )
            else -> {
            }
        }
    }

    fun onStartTextProcessorRequestSent(dialect: Dialect, trackChanges: Boolean, returnScores: Boolean) =
        sessionDataMonitor.handleSessionEvent(
            SessionEvent.CapiStartRequestSent(
                dialect,
                trackChanges,
                returnScores
            )
        )

    fun onAlertEventReceived(event: AlertEvent) {
        sessionDataMonitor.handleSessionEvent(SessionEvent.AlertEventReceived(event.getClassName()))
    }

    fun onAlertsReceived(count: Int) {
        // A zero count returns before any event is built. Negative counts are not filtered and are
        // still forwarded.
        if (count == 0) return
        sessionDataMonitor.handleSessionEvent(SessionEvent.AlertsReceived(count))
    }

    fun onAlertsDisplayed(count: Int) {
        if (count == 0) return
        // Only the fact that something was displayed is reported; the count is checked for zero
        // but not passed on.
        sessionDataMonitor.handleSessionEvent(SessionEvent.AlertsDisplayed)
    }

    fun onAlertsSent(count: Int) {
        if (count == 0) return
        sessionDataMonitor.handleSessionEvent(SessionEvent.AlertsSent(count))
    }

    fun onCheckTextRequestSent() {
        sessionDataMonitor.handleSessionEvent(SessionEvent.CheckTextRequestSent)
    }

    fun onCheckTextSucceed() {
        sessionDataMonitor.handleSessionEvent(SessionEvent.CheckTextSuccess)
    }

    fun onCheckTextFailed() {
        sessionDataMonitor.handleSessionEvent(SessionEvent.CheckTextFail)
    }

    fun onDialectChanged(dialect: Dialect) {
        sessionDataMonitor.handleSessionEvent(SessionEvent.DialectChanged(dialect))
    }

    fun onNetworkConnected() {
        sessionDataMonitor.handleSessionEvent(SessionEvent.NetworkConnected)
    }

    fun onNetworkDisconnected() {
        sessionDataMonitor.handleSessionEvent(SessionEvent.NetworkDisconnected)
    }

    fun onGlobalStateModeChanged(mode: GlobalStateMode) {
        sessionDataMonitor.handleSessionEvent(SessionEvent.GlobalStateModeChanged(mode))
    }

    fun onLatencyReportReceived(latencyReport: LongArray) {
        sessionDataMonitor.handleSessionEvent(SessionEvent.LatencyReport(latencyReport))
    }

    internal fun onCapiHealthUpdated(capiHealth: CapiHealth) {
        sessionDataMonitor.handleSessionEvent(SessionEvent.CapiHealthUpdated(capiHealth))
    }

    fun onFeedbackSentFailed() {
        sessionDataMonitor.handleSessionEvent(SessionEvent.FeedbackFail)
    }

    fun goOffline(reason: String) {
        sessionDataMonitor.handleSessionEvent(SessionEvent.GoOffline(reason))
    }
}
