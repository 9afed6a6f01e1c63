/*
 * Measures how long a session stays active without an alert being displayed, adds that time to a
 * persisted total, and reports once per user when the total reaches the threshold. The public
 * callbacks only copy flags into an immutable state held in a StateFlow. The collector launched by
 * onSessionCreated reacts to each emitted state by starting, stopping or resetting the timer.
 * Those actions write flags back into the same flow, which emits again and re-enters the
 * collector, so each action guards against running twice.
 */
package com.wellaro.sdk.monitor

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logV
import com.wellaro.infra.utils.IdContainer
import com.wellaro.infra.utils.SdkTimeProvider
import com.wellaro.sdk.di.FullSessionScope
import com.wellaro.sdk.exception.BrokenSessionException
import com.wellaro.tracking.sumologic.SumoLogicTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import java.util.Date
import java.util.concurrent.TimeUnit

class SuggestionHealthMonitor(
    @FullSessionScope private val scope: CoroutineScope,
    private val idContainer: IdContainer,
    private val timeProvider: SdkTimeProvider,
    private val sumoLogicTracker: SumoLogicTracker,
    private val sessionInfoDataStore: SessionInfoStore,
    private val crashlytics: Crashlytics
) {
    private var state = MutableStateFlow(SessionHealthState())
    /**
     * A value of -1 means no run is being timed; startTracking treats any positive value as
     * running and stopTracking skips negative values.
     */
    private var trackedSessionStartTime: Long = -1L

    fun onSessionCreated(): Job {
        return state.onEach {
            when {
                // The when takes the first matching branch, so a state that calls for starting
                // never also stops or resets in the same emission.
                it.shouldStartMonitor -> startTracking()
                it.shouldStopMonitor -> stopTrackingAndCollectData()
                it.isResetNeeded -> reset()
            }
        }.launchIn(scope)
    }

    fun onSessionStarted(dialectChanged: Boolean) {
        // The incoming dialectChanged value is stored as isDialectSupported.
        state.update { it.copy(isSessionStarted = true, isDialectSupported = dialectChanged) }
    }

    fun onSessionStopped() {
        state.update { it.copy(isSessionStarted = false) }
    }

    fun onSessionDestroyed() {
        // Only the in-memory state and start time are cleared; the persisted duration stays for
        // the next session.
        state.update { SessionHealthState() }
        resetTrackingTime()
    }

    fun onTypingUpdate(waitMode: Boolean) {
        state.update { it.copy(isTyping = waitMode) }
    }

    fun onDialectChanged(changed: Boolean) {
        state.update { it.copy(isDialectSupported = changed) }
    }

    fun onNetworkUpdate(available: Boolean) {
        state.update { it.copy(isNetworkAvailable = available) }
    }

    fun onAlertDisplayed() {
        state.update { it.copy(isResetNeeded = true) }
    }

    private suspend fun reset() {
        // A displayed alert ends the run without alerts, so the stored total goes back to zero;
        // clearing isResetNeeded afterwards keeps the next emission from resetting again.
        sessionInfoDataStore.updateNoAlertsDuration(0L)
        resetTrackingTime()
        state.update { it.copy(isResetNeeded = false) }
        logV("Tracking reset")
    }

    private fun resetTrackingTime() {
        trackedSessionStartTime = -1L
    }

    private fun startTracking() {
        // Makes repeated start states, such as the emission caused by setting isTrackingStarted,
        // do nothing.
        if (trackedSessionStartTime > 0L) return
        trackedSessionStartTime = timeProvider.currentTimeMillis()
        state.update { it.copy(isTrackingStarted = true) }
        logV("Tracking started")
    }

    private suspend fun stopTrackingAndCollectData() {
        if (trackedSessionStartTime < 0L) return
        val oldTime = sessionInfoDataStore.getNoAlertsDurationMs()
        val currentTime = timeProvider.currentTimeMillis()
        // Example: stored 300000, start 1000000, now 1400000 gives 400000 + 300000 = 700000 ms,
        // which is above the 600000 ms threshold.
        sessionInfoDataStore.updateNoAlertsDuration(currentTime - trackedSessionStartTime + oldTime)
        resetTrackingTime()

        checkIfEscalationNeeded()
        state.update { it.copy(isTrackingStarted = false) }
        logV("Tracking stopped")
    }

    // Escalates at most once for the same user
    private suspend fun checkIfEscalationNeeded() {
        val elapsedTimeWithoutAlert = sessionInfoDataStore.getNoAlertsDurationMs()
        val previouslyEscalatedUserId = sessionInfoDataStore.getPreviouslyEscalatedUserId()
        val userId = idContainer.userId

        // Storing the user id in escalate makes later checks for that same user skip escalation.
        if (elapsedTimeWithoutAlert >= NO_ALERTS_DURATION_THRESHOLD &&
            previouslyEscalatedUserId != userId
        ) {
            escalate(elapsedTimeWithoutAlert, userId)
        }
    }

    private suspend fun escalate(
        noAlertsDurationMs: Long,
        userId: String
    ) {
        // The total spans earlier sessions, so now minus the total only estimates when an alert
        // was last shown.
        val lastDisplayAlertTime = Date(timeProvider.currentTimeMillis() - noAlertsDurationMs)
            .toString()
        val timeLastAlertDisplayedSeconds =
            TimeUnit.MILLISECONDS.toSeconds(noAlertsDurationMs)

        logI("No suggestions state, last alert displayed: $lastDisplayAlertTime")
        crashlytics.setCustomKeys(
            Crashlytics.Key.TIME_LAST_ALERT_DISPLAYED_DATE to lastDisplayAlertTime,
            Crashlytics.Key.TIME_WITHOUT_ALERTS_SEC to timeLastAlertDisplayedSeconds
        )
        crashlytics.recordException(BrokenSessionException.NoSuggestionState)
        sumoLogicTracker.sendBrokenSessionState(
            SumoLogicTracker.LogLevel.ERROR,
            "No suggestions state"
        )
        sessionInfoDataStore.updateEscalatedUserId(userId)
    }

    companion object {
        /**
         * Ten minutes, which is 600000 ms.
         */
        val NO_ALERTS_DURATION_THRESHOLD = TimeUnit.MINUTES.toMillis(10L)
    }
}
