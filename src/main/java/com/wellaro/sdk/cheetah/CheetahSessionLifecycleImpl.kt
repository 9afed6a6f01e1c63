/*
 * Runs the session lifecycle as a state machine driven by CAPI events and by caller requests. It
 * begins in Unsupported.CapiNotStarted, and a CAPI start event moves it to Stopped or to
 * CheetahNotSupported depending on the supportsCheetah flag. A startSession call moves it to
 * Starting and sends the start request as a side effect; a later SetContext moves it to Active,
 * and an error reported while Starting moves it to Stopped. The CAPI observers are launched only
 * once the service reaches Created. Events from observers go through transitionOrLog, which
 * swallows invalid transitions, while startSession and endSession let InvalidTransition reach
 * their caller.
 */
package com.wellaro.sdk.cheetah

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

import com.wellaro.infra.android.CursorSelection
import com.wellaro.infra.ext.logV
import com.wellaro.infra.lifecycle.ServiceLifecycle
import com.wellaro.infra.lifecycle.ServiceState
import com.wellaro.infra.memory.MemoryUsageReporter
import com.wellaro.infra.utils.SuspendingStateFlowMachine
import com.wellaro.infra.utils.SuspendingStateFlowMachine.Transition
import com.wellaro.sdk.cheetah.extensions.toCheetahError
import com.wellaro.sdk.cheetah.models.CheetahEntryPoint
import com.wellaro.sdk.cheetah.models.CheetahError
import com.wellaro.sdk.cheetah.models.CheetahSessionEvent
import com.wellaro.sdk.cheetah.models.CheetahSessionEvent.CapiSessionEnded
import com.wellaro.sdk.cheetah.models.CheetahSessionEvent.CapiSessionStarted
import com.wellaro.sdk.cheetah.models.CheetahSessionEvent.EndSession
import com.wellaro.sdk.cheetah.models.CheetahSessionEvent.SetContext
import com.wellaro.sdk.cheetah.models.CheetahSessionEvent.StartRequestReturnedError
import com.wellaro.sdk.cheetah.models.CheetahSessionEvent.StartSession
import com.wellaro.sdk.cheetah.models.CheetahSessionSideEffect
import com.wellaro.sdk.cheetah.models.CheetahSessionState
import com.wellaro.sdk.cheetah.models.CheetahSessionState.Active
import com.wellaro.sdk.cheetah.models.CheetahSessionState.Starting
import com.wellaro.sdk.cheetah.models.CheetahSessionState.Stopped
import com.wellaro.sdk.cheetah.models.CheetahSessionState.Unsupported
import com.wellaro.sdk.cheetah.models.CheetahSessionStopReason
import com.wellaro.sdk.core.capi.CapiManager
import com.wellaro.sdk.core.capi.cheetah.CheetahEvent
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.capi.revision.TextRevisionManager

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CheetahSessionLifecycleImpl(
    private val capiManager: CapiManager,
    private val errorEmitter: CheetahErrorsEmitter,
    serviceLifecycle: ServiceLifecycle,
    private val memoryUsageReporter: MemoryUsageReporter,
    private val textRevisionManager: TextRevisionManager,
) : CheetahSessionLifecycle, CheetahSessionLifecycleInternal {

    /**
     * Each state block lists the only events it accepts. Any other event in that state yields a
     * non-Valid transition, which the onTransition block turns into an emitted and thrown
     * InvalidTransition.
     */
    private val stateMachine: SuspendingStateFlowMachine<CheetahSessionState, CheetahSessionEvent, CheetahSessionSideEffect> =
        SuspendingStateFlowMachine.create {
            initialState(Unsupported.CapiNotStarted)

            state<Unsupported> {
                on<CapiSessionStarted> {
                    transitionTo(
                        if (it.supportsCheetah) {
                            Stopped(CheetahSessionStopReason.NotYetStarted)
                        } else {
                            Unsupported.CheetahNotSupported
                        },
                    )
                }
                on<CapiSessionEnded> {
                    transitionTo(Unsupported.CapiNotStarted)
                }
            }

            state<Stopped> {
                // A first session can start only from Stopped. The request is sent as a side
                // effect after the transition, so the state is already Starting when the request
                // goes out.
                on<StartSession> { event ->
                    transitionTo(
                        Starting(event.cursorSelection, event.entryPoint),
                        CheetahSessionSideEffect.SendStartSessionRequest(event),
                    )
                }
                on<CapiSessionEnded> {
                    transitionTo(Unsupported.CapiNotStarted)
                }
            }

            state<Starting> {
                on<SetContext> {
                    // Here this is the current Starting state, so Active keeps the cursor
                    // selection and entry point given when the session was started.
                    transitionTo(Active(this.cursorSelection, this.entryPoint))
                }
                on<StartSession> { event ->
                    transitionTo(
                        Starting(event.cursorSelection, event.entryPoint),
                        CheetahSessionSideEffect.SendStartSessionRequest(event),
                    )
                }
                on<EndSession> {
                    transitionTo(Stopped(CheetahSessionStopReason.UserEndedSession))
                }
                on<StartRequestReturnedError> {
                    // This event is sent only by handleError, which checks first that the state is
                    // Starting.
                    transitionTo(Stopped(CheetahSessionStopReason.ErrorResponse(it.error)))
                }
                on<CapiSessionEnded> {
                    transitionTo(Unsupported.CapiNotStarted)
                }
            }

            state<Active> {
                on<SetContext> {
                    transitionTo(Active(this.cursorSelection, this.entryPoint))
                }
                on<StartSession> { event ->
                    transitionTo(
                        Starting(event.cursorSelection, event.entryPoint),
                        CheetahSessionSideEffect.SendStartSessionRequest(event),
                    )
                }
                on<EndSession> {
                    transitionTo(Stopped(CheetahSessionStopReason.UserEndedSession))
                }
                on<CapiSessionEnded> {
                    // CAPI ending while Active is reported as an error through a side effect. In
                    // every other state it resets to CapiNotStarted without reporting anything.
                    transitionTo(
                        Unsupported.CapiNotStarted,
                        CheetahSessionSideEffect.LogClosureDuringActiveSession(it.reason),
                    )
                }
            }

            onTransition { transition ->
                when (transition) {
                    is Transition.Valid -> {
                        logV { "Transition: $transition, $this, ${this@CheetahSessionLifecycleImpl}" }
                        // Side effects run inside this transition callback. A start request is
                        // therefore issued only after the machine has recorded the Starting state.
                        transition.sideEffect?.let { sideEffect ->
                            when (sideEffect) {
                                is CheetahSessionSideEffect.SendStartSessionRequest ->
                                    sendStartSessionRequest(
                                        cursorSelection = sideEffect.event.cursorSelection,
                                        entryPoint = sideEffect.event.entryPoint,
                                    )

                                is CheetahSessionSideEffect.LogClosureDuringActiveSession ->
                                    errorEmitter.emit(CheetahError.CapiStoppedWhileCheetahActive(sideEffect.reason))
                            }
                        }
                    }

                    else -> {
                        // The invalid-transition error is emitted before it is thrown. Listeners
                        // receive it even when transitionOrLog later catches and only logs it.
                        logV { "Invalid transition: $transition, $this" }
                        CheetahError.InvalidTransition("Event ${transition.event} is not valid in state ${transition.fromState}")
                            .also { errorEmitter.emit(it) }.also { throw it }
                    }
                }
            }
        }

    init {
        // The lambda's scope owns all four collectors, so they stop when that scope is cancelled.
        serviceLifecycle.doOnAtLeastState(ServiceState.Service.Created) {
            observeCapiSessionStart(it)
            observeCapiSessionEnd(it)
            observeErrors(it)
            observeCapiErrors(it)
        }
    }

    override val state: StateFlow<CheetahSessionState> = stateMachine.state

    /**
     * Errors that arrive outside Starting are dropped without being emitted; for example, a CAPI
     * error while Active changes nothing. Inside Starting, the error is emitted and the state
     * moves to Stopped with an ErrorResponse reason.
     */
    private suspend fun handleError(error: CheetahError) {
        if (state.value !is CheetahSessionState.Starting) return
        errorEmitter.emit(error)
        transitionOrLog(CheetahSessionEvent.StartRequestReturnedError(error))
    }

    /**
     * CAPI-level errors and Cheetah errors take the same path through handleError.
     */
    private fun observeCapiErrors(scope: CoroutineScope) =
        capiManager.capiEvents
            .filterIsInstance<CapiEvent.CapiErrorEvent>()
            .onEach { handleError(it.toCheetahError()) }
            .launchIn(scope)

    /**
     * Every CAPI stop is forwarded. Only Stopped, Starting and Active are listed with handlers; a
     * stop arriving in any other state is logged by transitionOrLog.
     */
    private fun observeCapiSessionEnd(scope: CoroutineScope) =
        capiManager.capiEvents
            .filterIsInstance<CapiEvent.Stopped>()
            .onEach {
                transitionOrLog(CheetahSessionEvent.CapiSessionEnded(it.reason))
            }
            .launchIn(scope)

    /**
     * Each CAPI start re-evaluates support, but the handler exists only in Unsupported states. A
     * start event in any other state is logged and ignored.
     */
    private fun observeCapiSessionStart(scope: CoroutineScope) =
        capiManager.capiEvents
            .filterIsInstance<CapiEvent.Started>()
            .onEach {
                transitionOrLog(CheetahSessionEvent.CapiSessionStarted(it.supportsCheetah))
            }
            .launchIn(scope)

    private fun observeErrors(scope: CoroutineScope) =
        capiManager.cheetahEvents
            .filterIsInstance<CheetahEvent.ErrorEvent>()
            .onEach { handleError(it.toCheetahError()) }
            .launchIn(scope)

    // Not guaranteed atomic-ness
    private suspend fun sendStartSessionRequest(cursorSelection: CursorSelection, entryPoint: CheetahEntryPoint) {
        // Pending text changes are flushed first, so the start request carries the revision that
        // results from the flush. The memory report follows only a successful start call. On
        // failure, a missing message becomes "Unknown error", and the error is emitted and then
        // thrown.
        textRevisionManager.flushPendingTextChangesToCAPI().fold(
            onSuccess = { textRevision ->
                capiManager.startCheetahSession(
                    textRevision = textRevision,
                    cursorSelection = cursorSelection,
                    generationMode = entryPoint.generationMode,
                    outerContext = entryPoint.outerContext,
                    metadata = entryPoint.metadata.toMap(),
                )
                memoryUsageReporter.onCheetahSessionStart()
            },
            onFailure = {
                CheetahError.FlushPendingTextChangesToCapiFailed(it.message ?: "Unknown error")
                    .also { errorEmitter.emit(it) }.also { throw it }
            },
        )
    }

    /**
     * Only InvalidTransition is caught here, since onTransition has already emitted it. Any other
     * exception propagates to the collector.
     */
    private suspend fun transitionOrLog(event: CheetahSessionEvent) {
        try {
            stateMachine.transition(event)
        } catch (e: CheetahError.InvalidTransition) {
            logV { "Failed to transition: $e" }
        }
    }

    // CheetahError.InvalidTransition may be thrown if illegal transitions are attempted
    override suspend fun startSession(cursorSelection: CursorSelection, entryPoint: CheetahEntryPoint): CheetahSessionState {
        // This throws InvalidTransition when no session can start, such as in either Unsupported
        // state.
        stateMachine.transition(event = CheetahSessionEvent.StartSession(cursorSelection, entryPoint))

        // It suspends until the state leaves Starting. The result is Active after SetContext,
        // Stopped after an error or endSession, or CapiNotStarted if CAPI ends first.
        return state.filterNot { it is Starting }.first()
    }

    override suspend fun onSetContextReceived() {
        transitionOrLog(CheetahSessionEvent.SetContext)
    }

    /**
     * This is accepted only from Starting or Active. In any other state, the InvalidTransition
     * thrown by onTransition reaches the caller.
     */
    override suspend fun endSession() =
        stateMachine.transition(event = CheetahSessionEvent.EndSession).let { getResultingState(it) }

    /**
     * A Valid transition reports the state it moved to. Any other transition reports the state it
     * started from, meaning the state is unchanged.
     */
    private fun <S : CheetahSessionState, E : CheetahSessionEvent> getResultingState(
        transition: Transition<S, E, CheetahSessionSideEffect>,
    ): CheetahSessionState =
        if (transition is Transition.Valid) transition.toState else transition.fromState
}
