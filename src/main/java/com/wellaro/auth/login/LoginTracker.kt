/*
 * Turns the login or signup flow's UI events into analytics events, and sends each one only when
 * the flow moves through its expected steps. Callers pass Event values to onEvent, which feeds
 * them to a state machine that starts in CustomTabsClosed. Each valid transition that carries a
 * side effect launches a coroutine in the non-observing scope. That coroutine maps the side effect
 * to an AlpacaEvent and hands it to the event tracker. Any transition that is not Valid is only
 * logged and tracks nothing.
 */
package com.wellaro.auth.login

import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.ext.className
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logV
import com.wellaro.infra.utils.StateFlowMachine
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginTracker(
    private val nonObservingScope: NonObservingScope,
    private val eventTracker: EventTracker<AlpacaEvent>,
    private val userPrefsDataStore: UserPrefsDataStore,
) {
    /**
     * The states enforce the order click, form displayed, then success, failure or cancel. Closing
     * the tabs while in CustomTabsOpened is tracked as a cancel.
     */
    private val stateMachine =
        StateFlowMachine.create<State, Event, SideEffect> {
            initialState(State.CustomTabsClosed)
            state<State.CustomTabsClosed> {
                on<Event.LoginOrSignupClicked> {
                    transitionTo(State.CustomTabsOpening, SideEffect.TrackClick)
                }
            }
            state<State.CustomTabsOpening> {
                on<Event.CustomTabsDisplayed> {
                    transitionTo(State.CustomTabsOpened, SideEffect.TrackFormDisplayed)
                }
            }
            state<State.CustomTabsOpened> {
                on<Event.CustomTabsClosed> {
                    transitionTo(State.CustomTabsClosed, SideEffect.TrackCanceled)
                }
                on<Event.UnifiedLoginSuccess> {
                    transitionTo(State.UnifiedLoginComplete, SideEffect.TrackSuccess)
                }
                on<Event.UnifiedLoginFailure> {
                    transitionTo(State.UnifiedLoginComplete, SideEffect.TrackFailure)
                }
            }
            state<State.UnifiedLoginComplete> {
                on<Event.CustomTabsClosed> {
                    // After a success or failure, closing the tabs only resets to CustomTabsClosed
                    // with no side effect, so it is not also counted as a cancel.
                    transitionTo(State.CustomTabsClosed)
                }
            }
            onTransition {
                when (it) {
                    is StateFlowMachine.Transition.Valid -> {
                        // Only the log message differs here; the side effect below is handled the
                        // same either way.
                        if (it.fromState == it.toState) {
                            logD { "[Signup] transitions to the same state ${it.toState}" }
                        } else {
                            logD { "[Signup] transitions from ${it.fromState} to ${it.toState}" }
                        }
                        // Transitions without a side effect, such as the reset above, skip
                        // tracking.
                        it.sideEffect?.let { sideEffect -> track(sideEffect) }
                    }

                    else -> {
                        // Events that the current state does not handle end up here, and no
                        // analytics event is sent for them.
                        logV { "[Signup] tracker invalid transition state from [${it.fromState}] after '${it.event}'" }
                    }
                }
            }
        }

    /**
     * This is the only entry point for events; the machine decides whether anything gets tracked.
     */
    fun onEvent(event: Event) {
        logV { "[Signup] tracker event = $event" }
        stateMachine.transition(event)
    }

    /**
     * Because the work is launched, onEvent returns before the event is built or sent. The
     * data-store read for a success also runs inside the coroutine, not on the caller's path.
     */
    private fun track(event: SideEffect): Job {
        return nonObservingScope.launch {
            logD { "[Signup] track ${event.className} with [Gnar]" }
            val analyticsEvent =
                when (event) {
                    SideEffect.TrackClick -> {
                        AlpacaEvent.EmailLoginButtonClickEvent()
                    }

                    SideEffect.TrackFormDisplayed -> {
                        AlpacaEvent.EmailLoginFormShowEvent()
                    }

                    SideEffect.TrackFailure -> {
                        AlpacaEvent.EmailLoginFormFailEvent()
                    }

                    SideEffect.TrackSuccess -> {
                        // The success event carries the seconds elapsed since the last logout, as
                        // read from the user prefs store.
                        val elapsedSeconds = userPrefsDataStore.getElapsedTimeSinceLastLogoutSec()
                        AlpacaEvent.EmailLoginFormSuccessEvent(elapsedSeconds)
                    }

                    SideEffect.TrackCanceled -> {
                        AlpacaEvent.EmailLoginFormCloseEvent()
                    }
                }

            // One analytics event is sent per side effect; repeated flows send repeated events.
            eventTracker.trackEvent(analyticsEvent)
        }
    }

    /**
     * The machine holds exactly one of these at a time.
     */
    sealed interface State {
        data object CustomTabsClosed : State

        data object CustomTabsOpening : State

        data object CustomTabsOpened : State

        data object UnifiedLoginComplete : State
    }

    sealed interface Event {
        data object LoginOrSignupClicked : Event

        data object UnifiedLoginSuccess : Event

        data object UnifiedLoginFailure : Event

        data object CustomTabsDisplayed : Event

        data object CustomTabsClosed : Event
    }

    /**
     * Each side effect maps to one AlpacaEvent in track.
     */
    sealed interface SideEffect {
        data object TrackClick : SideEffect

        data object TrackFormDisplayed : SideEffect

        data object TrackFailure : SideEffect

        data object TrackSuccess : SideEffect

        data object TrackCanceled : SideEffect
    }
}
