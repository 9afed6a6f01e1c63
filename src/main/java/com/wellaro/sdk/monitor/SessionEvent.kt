package com.wellaro.sdk.monitor

import com.wellaro.sdk.GlobalStateMode
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.health.CapiHealth

/**
 * What SessionDataCollector reports to SessionDataMonitor about a session.
 */
sealed class SessionEvent {
    object SessionCreated : SessionEvent()
    object SessionDestroyed : SessionEvent()
    data class SessionStarted(val dialect: Dialect?) : SessionEvent()
    object SessionStopped : SessionEvent()
    object NetworkConnected : SessionEvent()
    object NetworkDisconnected : SessionEvent()
    object CapiConnectionOpened : SessionEvent()
    object CapiStarted : SessionEvent()
    data class CapiConnectionClosed(val reason: String) : SessionEvent()
    data class CapiStartRequestSent(
        val dialect: Dialect,
        val isAnonymous: Boolean,
        val isPremium: Boolean
    ) : SessionEvent()
    data class CapiHealthUpdated(val healthState: CapiHealth) : SessionEvent()
    data class DialectChanged(val dialect: Dialect) : SessionEvent()
    data class AlertEventReceived(val type: String) : SessionEvent()
    data class CapiEventReceived(val type: String) : SessionEvent()
    object CheckTextSuccess : SessionEvent()
    object CheckTextFail : SessionEvent()
    object CheckTextRequestSent : SessionEvent()
    object FeedbackFail : SessionEvent()
    data class GoOffline(val reason: String) : SessionEvent()
    data class LatencyReport(val latencyReport: LongArray) : SessionEvent()
    data class AlertsSent(val amount: Int) : SessionEvent()
    data class AlertsReceived(val amount: Int) : SessionEvent()
    object AlertsDisplayed : SessionEvent()
    data class GlobalStateModeChanged(val mode: GlobalStateMode) : SessionEvent()
}
