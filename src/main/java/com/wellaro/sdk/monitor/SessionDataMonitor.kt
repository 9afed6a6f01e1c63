/*
 * Gathers session, CAPI, network, token and alert events into per-session flags, counters and
 * sets, and, when a session stops, judges whether the session looked broken and reports it.
 * handleSessionEvent is the only public entry point: most events just update the shared fields,
 * while SessionStopped runs invalidateState and then reset. Each check that fails is logged and
 * recorded in Crashlytics as a BrokenSessionException, with a snapshot of all fields as custom
 * keys. Some failures are also sent to SumoLogic.
 */
package com.wellaro.sdk.monitor

import com.wellaro.auth.token.repo.TokenRepository
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.crashlytics.Crashlytics.Key
import com.wellaro.infra.ext.className
import com.wellaro.infra.ext.logE
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.GlobalStateMode
import com.wellaro.sdk.GlobalStateMode.ONLINE_ONLY
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.DialectHelper
import com.wellaro.sdk.core.capi.health.CapiHealth
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.exception.BrokenSessionException
import com.wellaro.sdk.exception.BrokenSessionException.AlertsNotDisplayed
import com.wellaro.sdk.exception.BrokenSessionException.AlertsNotReceived
import com.wellaro.sdk.exception.BrokenSessionException.CapiStartFailed
import com.wellaro.sdk.exception.BrokenSessionException.TokenIsExpired
import com.wellaro.sdk.exception.BrokenSessionException.TransitionToOffline
import com.wellaro.sdk.exception.BrokenSessionException.UnreliableConnection
import com.wellaro.sdk.monitor.SessionEvent.AlertEventReceived
import com.wellaro.sdk.monitor.SessionEvent.AlertsDisplayed
import com.wellaro.sdk.monitor.SessionEvent.AlertsReceived
import com.wellaro.sdk.monitor.SessionEvent.AlertsSent
import com.wellaro.sdk.monitor.SessionEvent.CapiConnectionClosed
import com.wellaro.sdk.monitor.SessionEvent.CapiConnectionOpened
import com.wellaro.sdk.monitor.SessionEvent.CapiEventReceived
import com.wellaro.sdk.monitor.SessionEvent.CapiHealthUpdated
import com.wellaro.sdk.monitor.SessionEvent.CapiStartRequestSent
import com.wellaro.sdk.monitor.SessionEvent.CapiStarted
import com.wellaro.sdk.monitor.SessionEvent.CheckTextFail
import com.wellaro.sdk.monitor.SessionEvent.CheckTextRequestSent
import com.wellaro.sdk.monitor.SessionEvent.CheckTextSuccess
import com.wellaro.sdk.monitor.SessionEvent.DialectChanged
import com.wellaro.sdk.monitor.SessionEvent.FeedbackFail
import com.wellaro.sdk.monitor.SessionEvent.GlobalStateModeChanged
import com.wellaro.sdk.monitor.SessionEvent.GoOffline
import com.wellaro.sdk.monitor.SessionEvent.LatencyReport
import com.wellaro.sdk.monitor.SessionEvent.NetworkConnected
import com.wellaro.sdk.monitor.SessionEvent.NetworkDisconnected
import com.wellaro.sdk.monitor.SessionEvent.SessionCreated
import com.wellaro.sdk.monitor.SessionEvent.SessionDestroyed
import com.wellaro.sdk.monitor.SessionEvent.SessionStarted
import com.wellaro.sdk.monitor.SessionEvent.SessionStopped
import com.wellaro.tracking.sumologic.SumoLogicTracker
import com.wellaro.tracking.sumologic.SumoLogicTracker.LogLevel.ERROR
import java.util.concurrent.TimeUnit

/**
 * tokenRepository is queried live, both when checks run and when a report is built. timeProvider
 * drives the session duration, and dialectHelper decides whether the current dialect makes a
 * session eligible for checks.
 */
class SessionDataMonitor(
    private val sumoLogicTracker: SumoLogicTracker,
    private val crashlytics: Crashlytics,
    private val tokenRepository: TokenRepository,
    private val timeProvider: TimeProvider,
    private val dialectHelper: DialectHelper
) {

    companion object {
        const val MSG_TOKEN_IS_EXPIRED = "Token is expired"
        const val MSG_TRANSITION_TO_OFFLINE = "Transition to Offline"
        const val MSG_CONNECTION_UNRELIABLE = "Connection unreliable"
        const val MSG_FAILED_TO_START_CAPI = "Failed to start CAPI"
        const val MSG_ALERTS_NOT_RECEIVED = "Alerts not received"
        const val MSG_ALERTS_RECEIVED_BUT_NOT_DISPLAYED = "Alerts received but not displayed"
        /**
         * The comparison is strictly greater than, and the duration is truncated to whole seconds,
         * so a 10.9 s session reads as 10 and is skipped, while an 11 s session is checked.
         */
        const val SESSION_DURATION_THRESHOLD_SEC = 10L
    }

    /**
     * These flags hold only the latest known state. Of them, only isCapiStarted and
     * isNetworkConnected feed the checks; the rest are reported as context.
     */
    private var isWellaroSessionCreated = false
    private var isWellaroSessionStarted = false
    private var isCapiConnectionOpened = false
    private var isCapiStarted = false
    private var checkTextSentCounter = 0
    private var succeedCheckTextCounter = 0
    private var failedCheckTextCounter = 0
    private var failedFeedbackCounter = 0
    private var capiStartRequestCounter = 0
    private var capiStartedCounter = 0
    private var capiStoppedCounter = 0
    /**
     * Starts as true, so a session that never receives a network event is treated as online and
     * stays eligible for checks.
     */
    private var isNetworkConnected = true
    private var networkConnectedCounter = 0
    private var networkDisconnectCounter = 0
    /**
     * alertsSent and alertsReceived add up event amounts, while alertsDisplayed counts
     * AlertsDisplayed events one by one.
     */
    private var alertsSent = 0
    private var alertsReceived = 0
    private var alertsDisplayed = 0

    // Location that keeps all alert events received by SDK
    private var alertEvents: MutableSet<String> = mutableSetOf()

    // Location that keeps all events received from CAPI
    private var capiEvents: MutableSet<String> = mutableSetOf()

    // Location that keeps all CAPI shutdown reasons
    private var capiShutdownReasons: MutableSet<String> = mutableSetOf()

    // Location that keeps all dialects requested to be used
    private var usedDialects: MutableSet<Dialect> = mutableSetOf()

    /**
     * Starts as Reliable, so the unreliable-connection check fires only after a CapiHealthUpdated
     * event sets an Unreliable state.
     */
    private var capiHealthState: CapiHealth = CapiHealth.Reliable()
    private var currentDialect: Dialect = Dialect.DEFAULT
    /**
     * Set when SessionStarted arrives and again on reset, and used as the origin of
     * sessionDuration.
     */
    private var sessionStartTime = 0L
    private var isAnonymous = true
    private var isPremium = false
    private var globalStateMode = GlobalStateMode.ONLINE_ONLY
    private var latencyReport: LongArray = LongArray(0)

    /**
     * Any non-empty reason counts as a go-offline request in invalidateState.
     */
    private var goOfflineReason = ""


    /**
     * Returns every field to its declared starting value, except sessionStartTime, which becomes
     * the current time. The next session is therefore measured from the moment of this reset
     * unless SessionStarted overwrites it. The sets are cleared in place rather than replaced.
     */
    private fun reset() {
        alertEvents.clear()
        capiEvents.clear()
        capiShutdownReasons.clear()
        usedDialects.clear()

        capiHealthState = CapiHealth.Reliable()
        currentDialect = Dialect.DEFAULT
        isAnonymous = true
        isPremium = false
        isWellaroSessionCreated = false
        isWellaroSessionStarted = false
        isCapiConnectionOpened = false
        isCapiStarted = false
        checkTextSentCounter = 0
        succeedCheckTextCounter = 0
        failedCheckTextCounter = 0
        failedFeedbackCounter = 0
        capiStartRequestCounter = 0
        capiStartedCounter = 0
        capiStoppedCounter = 0
        isNetworkConnected = true
        networkConnectedCounter = 0
        networkDisconnectCounter = 0
        goOfflineReason = ""
        sessionStartTime = timeProvider.currentTimeMillis()
        alertsSent = 0
        alertsReceived = 0
        alertsDisplayed = 0
        globalStateMode = GlobalStateMode.ONLINE_ONLY
        latencyReport = LongArray(0)
    }

    /**
     * The checks run only for sessions longer than the threshold, with a supported dialect, with
     * the network connected, and with no CAPI Finished event recorded. Each check is independent,
     * so one session can produce several reports. For example, a 30 s session with Unreliable
     * health whose CAPI never started records both UnreliableConnection and CapiStartFailed.
     */
    private fun invalidateState() {

        // NOTE: Empty session should not be considered as "broken session"
        if (sessionDuration > SESSION_DURATION_THRESHOLD_SEC &&
            dialectHelper.isDialectSupported(currentDialect) &&
            isNetworkConnected &&
            !capiEvents.contains(CapiEvent.Finished::class.className())
        ) {

            // NOTE: invalidate state after inactivity:
            //  - Unreliable CAPI Connection
            if (capiHealthState is CapiHealth.Unreliable) {
                // The unreliable-connection, CAPI-start and token checks also notify SumoLogic;
                // the offline and alert checks go only to Crashlytics.
                notifySumologic(MSG_CONNECTION_UNRELIABLE)
                escalateTo(UnreliableConnection, MSG_CONNECTION_UNRELIABLE)
            }

            // NOTE: invalidate state after inactivity:
            //  - CAPI can't be spinned up after active session started with supported Dialect.
            if (dialectHelper.isDialectSupported(currentDialect) &&
                !isCapiStarted
            ) {
                // isCapiStarted is cleared by CapiConnectionClosed, so a CAPI that started and
                // then closed before the stop also lands here.
                notifySumologic(MSG_FAILED_TO_START_CAPI)
                escalateTo(CapiStartFailed, MSG_FAILED_TO_START_CAPI)
            }

            // NOTE: invalidate state after inactivity:
            //  - State is Online only
            //  - Go offline was requested
            if (globalStateMode == ONLINE_ONLY && goOfflineReason.isNotEmpty()) {
                // Fires when the mode is still ONLINE_ONLY at stop time even though a GoOffline
                // event recorded a reason.
                escalateTo(TransitionToOffline, MSG_TRANSITION_TO_OFFLINE)
            }

            // NOTE: invalidate state after inactivity:
            //  - Token expired and not being refreshed after inactivity
            //  - Connection is established and supported
            if (tokenRepository.isTokenExpired()) {
                // Reads the token state at stop time from the repository, not from any event.
                notifySumologic(MSG_TOKEN_IS_EXPIRED)
                escalateTo(TokenIsExpired, MSG_TOKEN_IS_EXPIRED)
            }

            // NOTE: invalidate state:
            //  - Alerts are not being received:
            //      * there is more text being sent to check without receiving alerts
            if (alertsSent > 0 && alertsReceived == 0) {
                // For example, alertsSent = 5 with alertsReceived = 0 escalates, while a single
                // received alert suppresses this check.
                escalateTo(AlertsNotReceived, MSG_ALERTS_NOT_RECEIVED)
            }

            // NOTE: invalidate state:
            //  - Alerts are not being displayed because app is not showing them:
            //      * there are alerts received but not displayed
            if (alertsReceived > 0 && alertsDisplayed == 0) {
                // Because alertsDisplayed counts events rather than amounts, one AlertsDisplayed
                // event prevents this report however many alerts arrived.
                escalateTo(AlertsNotDisplayed, MSG_ALERTS_RECEIVED_BUT_NOT_DISPLAYED)
            }
        }
    }

    /**
     * Recomputed on every read and truncated, so 12,500 ms gives 12. The value written to
     * Crashlytics is read later than the one used by the threshold check.
     */
    private val sessionDuration: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(timeProvider.currentTimeMillis() - sessionStartTime)


    /**
     * The when covers the SessionEvent cases: object cases match by equality and data-carrying
     * cases by type. Only SessionStopped triggers checks and a reset; every other event just
     * updates state.
     */
    fun handleSessionEvent(event: SessionEvent) {
        when (event) {
            CapiConnectionOpened -> {
                isCapiConnectionOpened = true
            }

            // The counter keeps every start, while the flag keeps only whether CAPI is currently
            // up.
            CapiStarted -> {
                isCapiStarted = true
                capiStartedCounter++
            }

            is CapiConnectionClosed -> {
                // Closing clears both flags, so a later stop check sees CAPI as not started.
                // Because reasons go into a set, a repeated reason is stored once.
                isCapiStarted = false
                isCapiConnectionOpened = false
                capiStoppedCounter++
                capiShutdownReasons.add(event.reason)
            }

            is DialectChanged -> {
                currentDialect = event.dialect
            }

            is CapiStartRequestSent -> {
                // Updates the user info and the current dialect from the request, and adds the
                // dialect to the set of dialects used during the session.
                capiStartRequestCounter++
                isAnonymous = event.isAnonymous
                isPremium = event.isPremium

                usedDialects.add(event.dialect)
                currentDialect = event.dialect
            }

            is CapiHealthUpdated -> {
                capiHealthState = event.healthState
            }

            // These only toggle a flag that is reported as context; no check reads it.
            SessionDestroyed -> isWellaroSessionCreated = false
            SessionCreated -> isWellaroSessionCreated = true
            NetworkConnected -> {
                networkConnectedCounter++
                isNetworkConnected = true
            }

            NetworkDisconnected -> {
                networkDisconnectCounter++
                isNetworkConnected = false
            }

            is SessionStarted -> {
                isWellaroSessionStarted = true
                // A null dialect falls back to DEFAULT. The start time is overwritten here,
                // replacing the time set by the previous reset.
                currentDialect = event.dialect ?: Dialect.DEFAULT
                sessionStartTime = timeProvider.currentTimeMillis()
            }

            SessionStopped -> {
                // The checks must run before reset, so that both the conditions and the
                // Crashlytics snapshot see this session's data rather than cleared values.
                invalidateState()
                isCapiStarted = false
                reset()
            }

            is AlertEventReceived -> {
                // Only distinct type names are kept, with no counts.
                alertEvents.add(event.type)
            }

            is CapiEventReceived -> {
                // invalidateState looks for the class name of CapiEvent.Finished in this set to
                // exclude finished sessions.
                capiEvents.add(event.type)
            }

            CheckTextSuccess -> {
                succeedCheckTextCounter++
            }

            CheckTextFail -> {
                failedCheckTextCounter++
            }

            CheckTextRequestSent -> {
                checkTextSentCounter++
            }

            FeedbackFail -> {
                failedFeedbackCounter++
            }

            is GoOffline -> {
                // A later GoOffline event overwrites the earlier reason.
                goOfflineReason = event.reason
            }

            is LatencyReport -> {
                // The whole array is replaced, so only the last report is kept.
                latencyReport = event.latencyReport
            }

            is AlertsSent -> {
                // Adds the event's amount rather than counting events.
                alertsSent += event.amount
            }

            is AlertsReceived -> {
                // Also accumulates amounts; compared against alertsSent and alertsDisplayed only
                // by being zero or non-zero.
                alertsReceived += event.amount
            }

            is AlertsDisplayed -> {
                // Increments by one per event, regardless of how many alerts were shown.
                alertsDisplayed++
            }

            is GlobalStateModeChanged -> {
                globalStateMode = event.mode
            }
        }
    }

    /**
     * The custom keys are set before recordException so the recorded exception carries this
     * snapshot. Sets are rendered with toString. The latency array goes through toSet, which keeps
     * first-seen order and drops repeats, so [120, 80, 120] is reported as [120, 80].
     */
    private fun notifyCrashlytics(e: BrokenSessionException, message: String) {
        crashlytics.setCustomKeys(
            Key.MESSAGE to message,
            Key.SESSION_DURATION_SEC to sessionDuration,
            Key.POOL_ALERT_EVENTS to alertEvents.toString(),
            Key.POOL_CAPI_EVENTS to capiEvents.toString(),
            Key.POOL_CAPI_SHUTDOWNS to capiShutdownReasons.toString(),
            Key.POOL_USED_DIALECTS to usedDialects.toString(),

            Key.STATE_CAPI_DIALECT to currentDialect.value,
            Key.STATE_CAPI_CONNECTION to capiHealthState.className,
            Key.STATE_CURRENT_MODE to globalStateMode.toString(),
            Key.STATE_WELLARO_SESSION_CREATED to isWellaroSessionCreated,
            Key.STATE_WELLARO_SESSION_STARTED to isWellaroSessionStarted,
            Key.STATE_CAPI_STARTED to isCapiStarted,
            Key.STATE_CAPI_CONNECTION_OPENED to isCapiConnectionOpened,
            Key.STATE_USER_ANONYMOUS to isAnonymous,
            Key.STATE_USER_PREMIUM to isPremium,
            Key.STATE_TOKEN_REFRESH_REQUIRED to tokenRepository.isTokenRefreshRequired(),
            Key.STATE_TOKEN_EXPIRED to tokenRepository.isTokenExpired(),
            Key.STATE_NETWORK_AVAILABLE to isNetworkConnected,
            Key.STATE_LATENCY_REPORT to latencyReport.toSet().toString(),

            Key.COUNTER_NETWORK_CONNECTED to networkConnectedCounter,
            Key.COUNTER_NETWORK_DISCONNECTED to networkDisconnectCounter,
            Key.COUNTER_CAPI_STARTED to capiStartedCounter,
            Key.COUNTER_CAPI_STOPPED to capiStoppedCounter,
            Key.COUNTER_CAPI_START_REQUEST to capiStartRequestCounter,
            Key.COUNTER_SENT_CHECK_TEXT to checkTextSentCounter,
            Key.COUNTER_SUCCEED_CHECK_TEXT to succeedCheckTextCounter,
            Key.COUNTER_FAILED_CHECK_TEXT to failedCheckTextCounter,
            Key.COUNTER_FAILED_FEEDBACK to failedFeedbackCounter,
            Key.COUNTER_ALERTS_SENT to alertsSent,
            Key.COUNTER_ALERTS_RECEIVED to alertsReceived,
            Key.COUNTER_ALERTS_DISPLAYED to alertsDisplayed,
            Key.GO_OFFLINE_REASON to goOfflineReason
        )

        crashlytics.recordException(e)
    }

    /**
     * Every SumoLogic notification from this class is sent at ERROR level with only the message.
     */
    private fun notifySumologic(message: String) {
        sumoLogicTracker.sendBrokenSessionState(ERROR, message)
    }

    /**
     * Called once for each failing check, so each problem gets its own log line and its own
     * Crashlytics exception.
     */
    private fun escalateTo(e: BrokenSessionException, message: String) {
        logE("Session issue detected: '$message'")
        notifyCrashlytics(e, message)
    }
}
