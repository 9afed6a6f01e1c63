/*
 * Tracks a counter of user text revisions, and whether CAPI has been given the latest one and has
 * acknowledged it, using a StateFlowMachine with three states. Each public on* method feeds one
 * event into the machine. onTransition logs each step, reports rejected events to Crashlytics and
 * runs the only side effect, which resumes suspended callers. flushPendingTextChangesToCAPI
 * returns at once when the current revision is acknowledged. Otherwise it parks its continuation
 * in the state and suspends until an acknowledgment, a stop or a five-second timeout. The revision
 * and the list of waiters live only inside the machine.
 */
package com.wellaro.sdk.core.capi.revision

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logV
import com.wellaro.infra.ext.logW
import com.wellaro.infra.utils.StateFlowMachine

import f.sTiy.wYwznt

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class TextRevisionManagerImpl(
    private val crashlytics: Crashlytics,
) : TextRevisionManager {

    companion object {
        /**
         * Timeout used by flushInternal: 5 * 1000 ms is five seconds.
         */
        const val MAX_WAITING_TIME_MS = 5 * 1000L

        private const val INITIAL_TEXT_REVISION = 0

        /**
         * Starting state, and the state every CapiStopped returns to: revision 0 and no waiters,
         * so revision numbering restarts at 0 after a stop.
         */
        private val INITIAL_STATE = TextRevisionState.WaitingForSubmission(
            currentRev = INITIAL_TEXT_REVISION,
            waitingCoroutines = emptyList()
        )
    }

    /**
     * Every state carries the current revision; the two waiting states also hold the continuations
     * parked by flushInternal, which are resumed only through a ResumePendingCoroutines side
     * effect.
     */
    sealed interface TextRevisionState {
        data class WaitingForSubmission(
            override val currentRev: Int,
            val waitingCoroutines: List<Continuation<Result<Int>>>
        ) : TextRevisionState
        data class SubmittedToCapi(
            override val currentRev: Int,
            val waitingCoroutines: List<Continuation<Result<Int>>>
        ) : TextRevisionState
        data class CapiAcknowledged(
            override val currentRev: Int
        ) : TextRevisionState

        val currentRev: Int
    }

    sealed interface TextRevisionEvent {
        object UserTextChanged : TextRevisionEvent
        data class CapiSubmitOt(val submittedRev: Int) : TextRevisionEvent
        data class CapiAck(val ackedRev: Int) : TextRevisionEvent
        object CapiStopped : TextRevisionEvent
        /**
         * Carries the continuation of a suspended flush, so the machine itself owns the waiter
         * list instead of a separate field.
         */
        data class AddWaitingCoroutine(val waitingCoroutine: Continuation<Result<Int>>) : TextRevisionEvent
    }

    sealed interface TextRevisionSideEffect {
        /**
         * Pairs one result with the waiters that should receive it; executed in onTransition.
         */
        data class ResumePendingCoroutines(
            val result: Result<Int>,
            val waitingCoroutines: List<Continuation<Result<Int>>>
        ) : TextRevisionSideEffect
    }

    private val stateMachine = StateFlowMachine.create<TextRevisionState, TextRevisionEvent, TextRevisionSideEffect> {
        initialState(INITIAL_STATE)

        state<TextRevisionState.WaitingForSubmission> {
            on<TextRevisionEvent.UserTextChanged> {
                // Each edit bumps the revision by one and keeps the existing waiters, so they now
                // wait for the newer revision.
                transitionTo(
                    TextRevisionState.WaitingForSubmission(
                        currentRev = currentRev + 1,
                        waitingCoroutines = waitingCoroutines
                    )
                )
            }

            on<TextRevisionEvent.CapiSubmitOt> { submitOt ->
                when {
                    // Only a submission of exactly the current revision counts. At rev 3,
                    // CapiSubmitOt(3) moves to SubmittedToCapi(3), CapiSubmitOt(2) is logged as
                    // old, CapiSubmitOt(4) is logged as an error, and in both of those cases the
                    // state stays.
                    currentRev == submitOt.submittedRev -> transitionTo(
                        TextRevisionState.SubmittedToCapi(
                            currentRev = currentRev,
                            waitingCoroutines = waitingCoroutines
                        )
                    )
                    currentRev > submitOt.submittedRev -> dontTransition().also {
                        logW { "Old rev=${submitOt.submittedRev} submitted to capi; current rev=$currentRev" }
                    }
                    else -> dontTransition().also {
                        logE { "Newer rev=${submitOt.submittedRev} submitted to capi; current rev=$currentRev" }
                    }
                }
            }

            on<TextRevisionEvent.CapiAck> { ack ->
                dontTransition().also {
                    // No revision is marked as submitted in this state, so any ack is stale and
                    // waiters keep waiting.
                    logD { "Capi Acked old revision ${ack.ackedRev}; current rev=$currentRev" }
                }
            }

            on<TextRevisionEvent.AddWaitingCoroutine> {
                transitionTo(
                    copy(waitingCoroutines = waitingCoroutines + it.waitingCoroutine)
                )
            }

            on<TextRevisionEvent.CapiStopped> {
                // Stopping fails every waiter with CapiStoppedException and resets the revision to
                // 0.
                transitionTo(
                    INITIAL_STATE,
                    TextRevisionSideEffect.ResumePendingCoroutines(
                        result = Result.failure(CapiStoppedException),
                        waitingCoroutines = waitingCoroutines
                    )
                )
            }
        }

        state<TextRevisionState.SubmittedToCapi> {
            on<TextRevisionEvent.UserTextChanged> {
                // An edit after submission sends the state back to waiting with rev+1.
                // SubmittedToCapi(3) becomes WaitingForSubmission(4), so a later ack for 3 no
                // longer resumes the waiters.
                transitionTo(
                    TextRevisionState.WaitingForSubmission(
                        currentRev = currentRev + 1,
                        waitingCoroutines = waitingCoroutines
                    )
                )
            }

            on<TextRevisionEvent.CapiAck> { ack ->
                when {
                    // A matching ack completes the cycle, and all waiters receive Result.success
                    // with that revision.
                    ack.ackedRev == currentRev -> transitionTo(
                        TextRevisionState.CapiAcknowledged(currentRev = currentRev),
                        TextRevisionSideEffect.ResumePendingCoroutines(
                            result = Result.success(ack.ackedRev),
                            waitingCoroutines = waitingCoroutines
                        )
                    )
                    ack.ackedRev < currentRev -> dontTransition().also {
                        logD { "Capi acked previous rev=${ack.ackedRev}; current rev=$currentRev" }
                    }
                    else -> dontTransition().also {
                        logE { "Capi acked newer rev=${ack.ackedRev}; current rev=$currentRev" }
                    }
                }
            }

            on<TextRevisionEvent.AddWaitingCoroutine> {
                transitionTo(
                    copy(waitingCoroutines = waitingCoroutines + it.waitingCoroutine)
                )
            }

            on<TextRevisionEvent.CapiStopped> {
                transitionTo(
                    INITIAL_STATE,
                    TextRevisionSideEffect.ResumePendingCoroutines(
                        result = Result.failure(CapiStoppedException),
                        waitingCoroutines = waitingCoroutines
                    )
                )
            }
        }

        state<TextRevisionState.CapiAcknowledged> {
            on<TextRevisionEvent.UserTextChanged> {
                // CapiAcknowledged holds no waiters, so the new waiting state starts with an empty
                // list.
                transitionTo(
                    TextRevisionState.WaitingForSubmission(
                        currentRev = currentRev + 1,
                        waitingCoroutines = emptyList()
                    )
                )
            }

            // Already acknowledged: the new waiter is resumed right away
            on<TextRevisionEvent.AddWaitingCoroutine> {
                // Covers a flush that read a non-acknowledged state but reached the machine after
                // the ack; it receives success(currentRev) instead of running into the timeout.
                dontTransition(
                    TextRevisionSideEffect.ResumePendingCoroutines(
                        result = Result.success(currentRev),
                        waitingCoroutines = listOf(it.waitingCoroutine)
                    )
                )
            }

            on<TextRevisionEvent.CapiStopped> {
                // No waiters can exist in this state, so only the revision resets to 0 and there
                // is no side effect.
                transitionTo(INITIAL_STATE)
            }
        }

        onTransition {
            // An Invalid transition is an event the source state does not accept. It is logged,
            // reported to Crashlytics with the state and revision, and any side effect is skipped.
            if (it !is StateFlowMachine.Transition.Valid) {
                val msg = "Event ${it.event} is not valid in state ${it.fromState.getClassName()}(rev=${it.fromState.currentRev})"
                logV { msg }
                crashlytics.recordException(InvalidTransition(msg))
                return@onTransition
            }

            logV {
                wYwznt.etsIjFYaj + "${it.fromState.getClassName()}(rev=${it.fromState.currentRev}) -> " +
                    "${it.toState.getClassName()}(rev=${it.toState.currentRev}); event=${it.event.getClassName()}" +
                    "\nthis=${this@TextRevisionManagerImpl}"
            }

            // Side effects are executed only here, and only for Valid transitions.
            when (val sideEffect = it.sideEffect) {
                is TextRevisionSideEffect.ResumePendingCoroutines -> resumePendingCoroutines(
                    waitingCoroutines = sideEffect.waitingCoroutines,
                    result = sideEffect.result,
                )
                null -> Unit
            }
        }
    }

    /**
     * Returns the revision after the edit: for example, 4 when starting from
     * WaitingForSubmission(3). If the event was rejected, it returns the unchanged revision.
     */
    override fun onUserTextChanged(): Int {
        val result = stateMachine.transition(TextRevisionEvent.UserTextChanged)

        return when(result) {
            is StateFlowMachine.Transition.Valid -> result.toState.currentRev
            is StateFlowMachine.Transition.Invalid -> result.fromState.currentRev
        }
    }

    override fun onCapiSubmitOt(textRevision: Int) {
        stateMachine.transition(TextRevisionEvent.CapiSubmitOt(textRevision))
    }

    override fun onCapiAck(capiRevision: Int) {
        stateMachine.transition(TextRevisionEvent.CapiAck(capiRevision))
    }

    override fun onCapiStopped() {
        stateMachine.transition(TextRevisionEvent.CapiStopped)
    }

    override suspend fun flushPendingTextChangesToCAPI(): Result<Int> {
        // Reads the state once to choose a path; when the state is acknowledged, the call returns
        // success(currentRev) without suspending.
        return when(val state = stateMachine.state.value) {
            is TextRevisionState.WaitingForSubmission -> flushInternal()
            is TextRevisionState.SubmittedToCapi -> flushInternal()
            is TextRevisionState.CapiAcknowledged -> Result.success(state.currentRev)
        }
    }

    // Suspends until CAPI acknowledges the current revision or the timeout elapses
    private suspend fun flushInternal(): Result<Int> {
        try {
            return withTimeout(MAX_WAITING_TIME_MS) {
                // Hands the continuation to the machine, which stores it in the current waiting
                // state or resumes it at once if the state is already acknowledged.
                suspendCancellableCoroutine { continuation ->
                    stateMachine.transition(TextRevisionEvent.AddWaitingCoroutine(continuation))
                }
            }
        } catch (e: TimeoutCancellationException) {
            // A timeout becomes a returned failure instead of a thrown exception; it is logged and
            // reported along with the current state name.
            val errorMessage = "Timeout waiting for capi to acknowledge text revision, state=${stateMachine.state.value.getClassName()}"
            val error = TimeoutWaitingForAck(errorMessage)
            logE { errorMessage }
            crashlytics.recordException(error)
            return Result.failure(error)
        }
    }

    private fun resumePendingCoroutines(
        waitingCoroutines: List<Continuation<Result<Int>>>,
        result: Result<Int>,
    ) {
        // A failure such as CapiStoppedException is reported once per side effect, not once per
        // waiter.
        val exception = result.exceptionOrNull()
        exception?.let {
            crashlytics.recordException(it)
        }

        waitingCoroutines.forEach {
            logD { "Resuming coroutine with result $result" }
            // Every waiter receives the same Result, and resume is called directly from the
            // transition callback.
            it.resume(result)
        }
    }

    /**
     * Exception type used only to report rejected events to Crashlytics.
     */
    class InvalidTransition(msg: String) : Exception(msg)
}
