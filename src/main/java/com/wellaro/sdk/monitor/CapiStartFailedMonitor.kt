/*
 * Watches the SDK state flow for session start and stop events and, when a session of at least ten
 * seconds with entered text ends, inspects the current state to explain why the connection did not
 * run, sending each finding to Crashlytics and SumoLogic. observe launches two collectors on a
 * dispatcher limited to one: one records start time and, on stop, computes duration and runs
 * invalidate; the other latches isCapiStartExpected. That latch picks between the connection-start
 * checks and the session checks. reset clears start time and latch only after a check that was not
 * skipped.
 */
package com.wellaro.sdk.monitor

import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logI
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import com.wellaro.sdk.state.ComponentState.CapiState
import com.wellaro.sdk.state.ComponentState.SessionState
import com.wellaro.sdk.state.SdkState
import com.wellaro.sdk.state.SdkStateHolder
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker

import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Monitors conditions when functionality does not make sense and sends this event for analysis.
 */
internal class CapiStartFailedMonitor(
    dispatchers: DispatcherProvider,
    private val sdkStateHolder: SdkStateHolder,
    private val crashlytics: Crashlytics,
    private val sumoLogicTracker: SumoLogicTracker
) {

    // Start and stop events are processed sequentially.
    private val dispatcher = dispatchers.limited(1)

    /**
     * Start time in ms of the latest session, or -1 when none; a value of zero or below stops
     * duration from being recomputed on stop.
     */
    private val sessionStartTime = AtomicLong(SESSION_NOT_STARTED_TIMESTAMP)

    /**
     * Keeps its last value across sessions and is never reset, so after reset a stop with no new
     * start reuses the previous duration; the initial -1 is below the threshold, so a first stop
     * without a start is skipped.
     */
    private val sessionDuration = AtomicLong(-1)

    /**
     * Set once any state reports a start is expected; it is not cleared when that flag turns
     * false, only by reset.
     */
    private val isCapiStartExpected = AtomicBoolean(false)

    private val sdkState: SdkState
        get() = sdkStateHolder.state.value

    /**
     * For example, a start at 1000 and a stop at 8000 give 7000 ms, which is skipped; a stop at
     * 15000 gives 14000 ms and proceeds if text was entered. Skipped sessions leave the latch set
     * for the next session.
     */
    private fun invalidate(stopEvent: SessionState.Stopped) {
        // Sessions that are too short or have no text entered are skipped.
        if (sessionStartTime.get() > 0) {
            sessionDuration.set(stopEvent.stopTimeMs - sessionStartTime.get())
        }
        if (sessionDuration.get() < SESSION_DURATION_MIN_THRESHOLD_MS) {
            logI { "Invalidate skipped, session too short: ${sessionDuration.get()} ms" }
        } else if (sdkState.textState.textLength == 0) {
            logI { "Invalidate skipped, no text entered" }
        } else {
            logI { sdkState.toString() }
            if (isCapiStartExpected.get()) {
                invalidateCapiStartIssues()
            } else {
                invalidateSessionIssues()
            }
            reset()
        }
    }

    private fun invalidateCapiStartIssues() {
        val sdkState = this.sdkState
        // Null whenever the connection state is not Stopped.
        val capiStopReason = (sdkState.capiState as? CapiState.Stopped)?.reason
        when {
            // CAPI was stopped due to idle.
            capiStopReason == CapiStopReason.Idle -> logI {
                "Invalidate skipped, CAPI stopped due to idle"
            }
            // Internet is not reachable.
            !sdkState.networkState.isConnected -> logI {
                "Invalidate skipped, network not connected"
            }
            // Everything works as expected.
            sdkState.capiState is CapiState.Functioning -> logI {
                "Invalidate skipped, CAPI is functioning"
            }
            else -> {
                // Checked independently of the reason branch below, so one session may produce
                // both this and a stop report.
                if (((sdkState.capiState as? CapiState.Stopped)?.reconnectCount ?: 0) >= 5) {
                    report(RetryPolicyExhausted, MSG_RETRY_POLICY_EXHAUSTED)
                }
                val reason = (sdkState.capiState as? CapiState.Stopped)?.reason
                // Nothing past the retry check is reported unless the state is Stopped with a
                // reason.
                if (reason != null) {
                    if (sdkState.reliabilityState.isCapiReliable) {
                        // CAPI was stopped earlier than expected.
                        report(
                            CapiStoppedTooEarly,
                            "$MSG_CAPI_STOPPED_TOO_EARLY, reason: ${reason.javaClass.simpleName}"
                        )
                    } else {
                        report(UnreliableCapiConnection, MSG_CAPI_UNRELIABLE)
                    }
                }
            }
        }
    }

    /**
     * The three checks are independent, so one session may send several reports.
     */
    private fun invalidateSessionIssues() {
        val sdkState = this.sdkState
        when {
            !sdkState.networkState.isConnected -> logI {
                "Invalidate skipped, network not connected"
            }
            else -> {
                if (!sdkState.legalState.isPrivacyPolicyAccepted) {
                    report(PrivacyPolicyNotAccepted, MSG_PP_NOT_ACCEPTED)
                }
                // An expired token counts only when the connection is neither functioning nor
                // started.
                if ((sdkState.capiState !is CapiState.Functioning && sdkState.capiState !is CapiState.Started) &&
                    sdkState.tokenState.isExpired
                ) {
                    report(TokenIsExpired, MSG_TOKEN_IS_EXPIRED)
                }
                if (!sdkState.tokenState.isReceived || !sdkState.tokenState.isValid) {
                    report(TokenNotReceived, MSG_TOKEN_IS_MISSING)
                }
            }
        }
    }

    /**
     * Only states with the flag true pass the filter, so this can set the latch but never clear
     * it.
     */
    private fun observeExpectedCapiStart(scope: CoroutineScope) {
        sdkStateHolder.state
            .filter { state -> state.isCapiStartExpected }
            .onEach {
                isCapiStartExpected.set(true)
            }
            .flowOn(dispatcher)
            .launchIn(scope)
    }

    private fun observeSessionStartStop(scope: CoroutineScope) {
        // Deduplicating by start time keeps repeated state emissions for the same session from
        // calling onSessionStarted again.
        val sessionStart = sdkStateHolder.state
            .mapNotNull { it.sessionState as? SessionState.Started }
            .distinctUntilChangedBy { it.startTimeMs }
            .onEach(::onSessionStarted)
        // Deduplicated by stop time, so each distinct stop runs invalidate once.
        val sessionStop = sdkStateHolder.state
            .mapNotNull { it.sessionState as? SessionState.Stopped }
            .distinctUntilChangedBy { it.stopTimeMs }
            .onEach(::onSessionStopped)
        // Combine collects both flows in one coroutine; the onEach side effects run upstream on
        // every emission, even before the other flow has emitted.
        sessionStart.combine(sessionStop) { _, _ -> /* combined values are not used */ }
            .flowOn(dispatcher)
            .launchIn(scope)
    }

    private fun onSessionStarted(event: SessionState.Started) {
        sessionStartTime.set(event.startTimeMs)
        logD { "Session started: " + Date(sessionStartTime.get()) }
    }

    private fun onSessionStopped(event: SessionState.Stopped) {
        if (sessionStartTime.get() > 0) {
            sessionDuration.set(event.stopTimeMs - sessionStartTime.get())
        }
        logD { "Session stopped, duration: " + TimeUnit.MILLISECONDS.toSeconds(sessionDuration.get()) }
        invalidate(event)
    }

    /**
     * Each report type is a single shared exception instance, so Crashlytics receives the same
     * object on every report of that type.
     */
    private fun report(e: Exception, message: String) {
        logI { e.javaClass.simpleName + " " + message }
        crashlytics.recordException(e)
        sumoLogicTracker.sendGenericLog(LogType.CAPI_MONITOR, SumoLogicTracker.LogLevel.ERROR, message)
    }

    private fun reset() {
        sessionStartTime.set(-1)
        isCapiStartExpected.set(false)
    }

    /**
     * Each call launches two more collectors, so calling it twice would double every report.
     */
    fun observe(scope: CoroutineScope) = with(scope) {
        observeSessionStartStop(this)
        observeExpectedCapiStart(this)
    }

    companion object {
        /**
         * Ten seconds, i.e. 10000 ms.
         */
        val SESSION_DURATION_MIN_THRESHOLD_MS =
            TimeUnit.SECONDS.toMillis(10)
        const val SESSION_NOT_STARTED_TIMESTAMP = -1L

        const val MSG_TOKEN_IS_MISSING = "Token is missing"
        const val MSG_TOKEN_IS_EXPIRED = "Token is expired"
        const val MSG_PP_NOT_ACCEPTED = "Privacy policy not accepted"
        const val MSG_CAPI_UNRELIABLE = "CAPI is unreliable"
        const val MSG_RETRY_POLICY_EXHAUSTED = "Retry policy exhausted"
        const val MSG_CAPI_STOPPED_TOO_EARLY = "CAPI stopped too early"
    }

    /**
     * Used only as a tag for report; its class name prefixes the logged message.
     */
    object PrivacyPolicyNotAccepted : Exception()

    object TokenNotReceived : Exception()

    object TokenIsExpired : Exception()

    object UnreliableCapiConnection : Exception()

    object RetryPolicyExhausted : Exception()

    object CapiStoppedTooEarly : Exception()
}
