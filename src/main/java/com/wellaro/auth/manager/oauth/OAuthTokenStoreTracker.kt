/*
 * Tracks each OAuth token refresh and the save that follows it as a three-state machine, and
 * reports refreshes that overlap, arrive early or fail. Callers push events through onEvent. The
 * normal path runs AwaitRefresh to Refreshing to Saving and back to AwaitRefresh. Failure events
 * in Refreshing return to AwaitRefresh and may carry a side effect. Side effects on valid
 * transitions go to report, which sends an error log, records an exception and tracks an auth
 * event.
 */
package com.wellaro.auth.manager.oauth

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI
import com.wellaro.infra.utils.StateFlowMachine
import com.wellaro.tracking.femetrics.AuthEvent
import com.wellaro.tracking.femetrics.AuthFeTracker
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker

class OAuthTokenStoreTracker(
    private val crashlytics: Crashlytics,
    private val sumoLogicTracker: SumoLogicTracker,
    private val authFeTracker: AuthFeTracker,
) {

    /**
     * Holds the only mutable state of the tracker, so the reports only make sense if events are
     * pushed in the order the refresh really happens.
     */
    private val stateMachine: StateFlowMachine<State, Event, SideEffect> =
        StateFlowMachine.create {
            initialState(State.AwaitRefresh)
            // Only RefreshStarted has a handler declared here, so a save or failure event with no
            // refresh in progress has no transition defined.
            state<State.AwaitRefresh> {
                on<Event.RefreshStarted> { transitionTo(State.Refreshing) }
            }
            // RefreshFailed returns without a side effect. NetworkError, Redirect and Timeout each
            // carry one side effect, so only those three failures are reported.
            state<State.Refreshing> {
                on<Event.RefreshFailed> { transitionTo(State.AwaitRefresh) }
                on<Event.NetworkError> {
                    transitionTo(State.AwaitRefresh, SideEffect.NetworkError)
                }
                on<Event.Redirect> {
                    transitionTo(State.AwaitRefresh, SideEffect.NetworkRedirect)
                }
                on<Event.Timeout> {
                    transitionTo(State.AwaitRefresh, SideEffect.NetworkTimeout)
                }
                on<Event.RefreshComplete> { transitionTo(State.Saving) }
                on<Event.RefreshStarted> { dontTransition(SideEffect.ReportMultipleRefreshStarted) }
            }
            state<State.Saving> {
                on<Event.SaveComplete> { transitionTo(State.AwaitRefresh) }
                on<Event.RefreshStarted> {
                    // Example: RefreshStarted, RefreshComplete, then RefreshStarted stays in
                    // Saving and reports RefreshBeforeSave; a following SaveComplete returns to
                    // AwaitRefresh.
                    dontTransition(SideEffect.ReportRefreshStartedBeforeSaveComplete)
                }
            }
            onTransition {
                // Transitions that are not Valid are neither reported nor logged.
                if (it is StateFlowMachine.Transition.Valid) {
                    // sideEffect is null for plain transitions such as RefreshStarted from
                    // AwaitRefresh, so report runs only when a side effect was attached.
                    it.sideEffect?.run(::report)
                    logI { "Transition ${it.fromState} to ${it.toState}" }
                }
            }
        }


    /**
     * Every branch sends the same three outputs: an ERROR-level log under OAUTH_REFRESH, a
     * recorded exception of a matching Error subclass, and an AuthEvent. The when is exhaustive
     * over the sealed SideEffect, so adding a subtype forces a new branch here.
     */
    private fun report(sideEffect: SideEffect) {
        logE { "Report $sideEffect" }
        when (sideEffect) {
            SideEffect.ReportMultipleRefreshStarted -> {
                sumoLogicTracker.sendGenericLog(
                    LogType.OAUTH_REFRESH,
                    SumoLogicTracker.LogLevel.ERROR,
                    "Multiple refreshes"
                )
                crashlytics.recordException(Error.SimultaneousTokenRefreshes("Multiple refreshes"))
                authFeTracker.track(AuthEvent.RefreshTokenMultiple)
            }
            SideEffect.ReportRefreshStartedBeforeSaveComplete -> {
                sumoLogicTracker.sendGenericLog(
                    LogType.OAUTH_REFRESH,
                    SumoLogicTracker.LogLevel.ERROR,
                    "Refresh before save complete"
                )
                crashlytics.recordException(Error.RefreshBeforeSave("Refresh before save complete"))
                authFeTracker.track(AuthEvent.StartedBeforeSaveComplete)
            }
            SideEffect.NetworkFailed -> {
                sumoLogicTracker.sendGenericLog(
                    LogType.OAUTH_REFRESH,
                    SumoLogicTracker.LogLevel.ERROR,
                    "Refresh failed due to network error"
                )
                crashlytics.recordException(Error.RefreshNetworkFail("Refresh failed due to network error"))
                authFeTracker.track(AuthEvent.RefreshTokenNetworkFail)
            }

            SideEffect.NetworkRedirect -> {
                sumoLogicTracker.sendGenericLog(
                    LogType.OAUTH_REFRESH,
                    SumoLogicTracker.LogLevel.ERROR,
                    "Refresh failed due to redirect"
                )
                crashlytics.recordException(Error.RefreshRedirect("Refresh failed due to redirect"))
                authFeTracker.track(AuthEvent.RefreshTokenNetworkRedirect)
            }

            SideEffect.NetworkTimeout -> {
                sumoLogicTracker.sendGenericLog(
                    LogType.OAUTH_REFRESH,
                    SumoLogicTracker.LogLevel.ERROR,
                    "Refresh failed due to timeout"
                )
                crashlytics.recordException(Error.RefreshTimeout("Refresh failed due to timeout"))
                authFeTracker.track(AuthEvent.RefreshTokenNetworkTimeout)
            }

            SideEffect.NetworkError -> {
                sumoLogicTracker.sendGenericLog(
                    LogType.OAUTH_REFRESH,
                    SumoLogicTracker.LogLevel.ERROR,
                    "Refresh failed due to network error"
                )
                crashlytics.recordException(Error.RefreshNetworkError("Refresh failed due to network error"))
                authFeTracker.track(AuthEvent.RefreshTokenNetworkError)
            }
        }
    }

    /**
     * Events are handled by the state machine. Whether a side effect is reported depends on the
     * current state, not on the event alone.
     */
    fun onEvent(event: Event) {
        stateMachine.transition(event)
    }

    sealed interface State {
        data object AwaitRefresh : State
        data object Refreshing : State
        data object Saving : State
    }

    sealed interface Event {
        data object RefreshStarted : Event
        data object SaveComplete : Event
        data object RefreshComplete : Event
        data object RefreshFailed : Event
        data object NetworkError : Event
        data object Redirect : Event
        data object Timeout : Event
    }

    sealed interface SideEffect {
        data object ReportRefreshStartedBeforeSaveComplete : SideEffect
        data object ReportMultipleRefreshStarted : SideEffect
        data object NetworkFailed : SideEffect
        data object NetworkError : SideEffect
        data object NetworkRedirect : SideEffect
        data object NetworkTimeout : SideEffect
    }

    /**
     * msg is passed to Exception, so it becomes the exception message. Data subclasses compare by
     * msg.
     */
    sealed class Error(open val msg: String) : Exception(msg) {
        data class SimultaneousTokenRefreshes(override val msg: String) : Error(msg)
        data class RefreshBeforeSave(override val msg: String) : Error(msg)
        data class RefreshNetworkError(override val msg: String) : Error(msg)
        data class RefreshNetworkFail(override val msg: String) : Error(msg)
        data class RefreshRedirect(override val msg: String) : Error(msg)
        data class RefreshTimeout(override val msg: String) : Error(msg)
    }
}
