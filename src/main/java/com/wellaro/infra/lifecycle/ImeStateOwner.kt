/*
 * Tracks the input method lifecycle with two state machines, one for the keyboard and its UI and
 * one for the session, and publishes each state they reach through a single replaying shared flow.
 * notify passes every event to both machines, and each valid transition goes through
 * handleTransition. handleTransition emits the state, then creates, cancels or resets a coroutine
 * scope, then runs the queued actions that match. The registration methods either run an action at
 * once or queue it until a matching transition. Destroying the keyboard stops the session and
 * clears the replay cache and both queues.
 */
package com.wellaro.infra.lifecycle

import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.className
import com.wellaro.infra.ext.logD
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import com.google.firebase.perf.FirebasePerformance
import java.util.LinkedList

class ImeStateOwner(
    private val dispatchers: DispatcherProvider
) : ImeStateNotifier, ImeStateProvider {

    /**
     * These are assigned only in handleSideEffect by the matching Create effect, so reading one
     * through getScope or a Cancel/Reset effect before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionScope: CoroutineScope
    private lateinit var uiScope: CoroutineScope
    private lateinit var keyboardScope: CoroutineScope
    /**
     * Parent of the UI and session jobs, so cancelling keyboardScope also cancels both of those
     * scopes.
     */
    private lateinit var keyboardJob : Job

    override val state: MutableSharedFlow<ImeState> = MutableSharedFlow(replay = 1)

    /**
     * Both machines emit into the same flow, so this is whichever state was emitted last. It is
     * null before the first transition and after reset.
     */
    override val currentState: ImeState?
        get() = state.replayCache.firstOrNull()

    /**
     * Keyed by the state the actions were registered for; a list is checked only when a transition
     * emits that exact state.
     */
    private val exactlyOnStateActions = HashMap<ImeState, MutableList<LifecycleAction>>()
    /**
     * Checked on every transition that carries a side effect, whatever state it reaches.
     */
    private val atLeastOnStateActions = LinkedList<LifecycleAction>()

    sealed interface ImeSideEffect {
        object CreateKeyboardScope : ImeSideEffect
        object CancelKeyboardScope : ImeSideEffect
        object CreateUiScope : ImeSideEffect
        object CancelUiScope : ImeSideEffect
        object CreateSessionScope : ImeSideEffect
        object CancelSessionScope : ImeSideEffect
        object ResetUiScope : ImeSideEffect
        object ResetSessionScope : ImeSideEffect
    }

    /**
     * Events not handled in the current state give an invalid transition, which onTransition
     * ignores; for example, HideKeyboard while Created changes nothing.
     */
    private val keyboardStateMachine = StateMachine.create<ImeState, ImeEvent, ImeSideEffect> {
        initialState(ImeState.Keyboard.Destroyed)
        state<ImeState.Keyboard.Destroyed> {
            on<ImeEvent.CreateKeyboard> {
                transitionTo(ImeState.Keyboard.Created, ImeSideEffect.CreateKeyboardScope)
            }
        }
        state<ImeState.Keyboard.Created> {
            on<ImeEvent.DisplayKeyboard> {
                transitionTo(ImeState.Ui.Displayed, ImeSideEffect.CreateUiScope)
            }
            on<ImeEvent.DestroyKeyboard> {
                transitionTo(ImeState.Keyboard.Destroyed, ImeSideEffect.CancelKeyboardScope)
            }
        }
        state<ImeState.Ui.Displayed> {
            on<ImeEvent.DisplayKeyboard> {
                // Staying in Displayed keeps uiScope alive but cancels the coroutines already
                // running in it.
                transitionTo(ImeState.Ui.Displayed, ImeSideEffect.ResetUiScope)
            }
            on<ImeEvent.HideKeyboard> {
                transitionTo(ImeState.Ui.Hidden, ImeSideEffect.CancelUiScope)
            }
            on<ImeEvent.DestroyKeyboard> {
                transitionTo(ImeState.Keyboard.Destroyed, ImeSideEffect.CancelKeyboardScope)
            }
        }
        state<ImeState.Ui.Hidden> {
            on<ImeEvent.DisplayKeyboard> {
                transitionTo(ImeState.Ui.Displayed, ImeSideEffect.CreateUiScope)
            }
            on<ImeEvent.DestroyKeyboard> {
                transitionTo(ImeState.Keyboard.Destroyed, ImeSideEffect.CancelKeyboardScope)
            }
        }

        onTransition {
            // Invalid transitions are dropped here, so nothing is emitted and no actions run.
            val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition
            logD("Transition to: ${validTransition.toState.className}")
            handleTransition(validTransition.toState, validTransition.sideEffect)
        }
    }

    /**
     * Runs independently of the keyboard machine; StartWellaroSession is honoured whatever the
     * keyboard state is.
     */
    private val sessionStateMachine: StateMachine<ImeState.Session, ImeEvent, ImeSideEffect> = StateMachine.create {
        initialState(ImeState.Session.Stopped)
        state<ImeState.Session.Stopped> {
            on<ImeEvent.StartWellaroSession> {
                transitionTo(ImeState.Session.Started, ImeSideEffect.CreateSessionScope)
            }
        }
        state<ImeState.Session.Started> {
            on<ImeEvent.DisplayKeyboard> {
                // A new keyboard display while a session runs cancels the session's running
                // coroutines but keeps its scope.
                transitionTo(ImeState.Session.Started, ImeSideEffect.ResetSessionScope)
            }
            on<ImeEvent.StopWellaroSession> {
                transitionTo(ImeState.Session.Stopped, ImeSideEffect.CancelSessionScope)
            }
        }
        onTransition {
            val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition
            logD("Transition to: ${validTransition.toState.className}")
            handleTransition(validTransition.toState, validTransition.sideEffect)
        }
    }

    // Returns null when the action does not match the kind of state and was not run
    private fun execute(state: ImeState, action: LifecycleAction) = when (state) {
        is ImeState.Scoped -> {
            (action as? LifecycleAction.Scoped)?.execute(state, getScope(state))
        }
        is ImeState.UnScoped -> {
            (action as? LifecycleAction.UnScoped)?.execute(state)
        }
    }

    /**
     * The action runs now only if there is a current state, canBeExecuted accepts it and execute
     * returns non-null. Otherwise onDefault receives it, and every caller uses onDefault to queue
     * it.
     */
    private fun executeOrDefault(action: LifecycleAction, onDefault: (action: LifecycleAction) -> Unit) {
        val success = currentState?.takeIf(action::canBeExecuted)?.let { execute(it, action) }
        if (success == null) onDefault(action)
    }

    private fun executePendingActions(pendingActions: MutableCollection<LifecycleAction>, state: ImeState) {
        val trace = FirebasePerformance.startTrace("IME_STATE_EXECUTE_PENDING_ACTIONS")
        if (pendingActions.isEmpty()) {
            trace.stop()
            return
        }

        // Iterates over a copy so that removing from pendingActions inside the loop cannot break
        // the iteration. Actions whose canBeRemoved is false stay queued for later transitions.
        val iterator = pendingActions.toList().iterator()
        while (iterator.hasNext()) {
            val action = iterator.next()

            if (action.canBeExecuted(state)) {
                execute(state, action)
            }

            if (action.canBeRemoved) {
                pendingActions.remove(action)
            }
        }
        trace.stop()
    }

    private fun getScope(scope: ImeState.Scoped): CoroutineScope = when (scope) {
        is ImeState.Keyboard.Created -> keyboardScope
        is ImeState.Ui.Displayed -> uiScope
        is ImeState.Session.Started -> sessionScope
    }

    private fun handleSideEffect(effect: ImeSideEffect) {
        val trace = FirebasePerformance.startTrace("IME_STATE_HANDLE_SIDE_EFFECT")
        when (effect) {
            ImeSideEffect.CreateKeyboardScope -> {
                val dispatcher = dispatchers.io()
                // A fresh Job on every keyboard creation, so a keyboard recreated after destroy
                // gets a parent that is not cancelled.
                keyboardJob = Job()
                keyboardScope = CoroutineScope(dispatcher + keyboardJob)
            }
            // UI and session scopes are children of the keyboard job
            ImeSideEffect.CreateUiScope -> {
                val dispatcher = dispatchers.main()
                // Job(keyboardJob) makes the new scope's job a child, so keyboard cancellation
                // reaches it.
                uiScope = CoroutineScope(dispatcher + Job(keyboardJob))
            }
            ImeSideEffect.CreateSessionScope -> {
                val dispatcher = dispatchers.io()
                sessionScope = CoroutineScope(dispatcher + Job(keyboardJob))
            }
            // The cancelled scopes stay in their fields until the next Create effect replaces
            // them.
            ImeSideEffect.CancelKeyboardScope -> keyboardScope.cancel()
            ImeSideEffect.CancelSessionScope -> sessionScope.cancel()
            ImeSideEffect.CancelUiScope -> uiScope.cancel()
            // Reset keeps the scope alive and only cancels its running children
            ImeSideEffect.ResetUiScope -> uiScope.coroutineContext.cancelChildren()
            ImeSideEffect.ResetSessionScope -> sessionScope.coroutineContext.cancelChildren()
        }
        trace.stop()
    }

    private fun handleTransition(state: ImeState, effect: ImeSideEffect?) {
        val trace = FirebasePerformance.startTrace("IME_STATE_HANDLE_TRANSITION")
        // The state is emitted before the side effect runs, and the side effect runs before the
        // actions, so the actions see the scope just created for that state.
        this.state.tryEmit(state)
        // Every transition defined above carries a side effect, so in practice actions run on
        // every valid transition.
        if (effect != null) {
            handleSideEffect(effect)
            exactlyOnStateActions[state]?.let { pendingActions ->
                executePendingActions(pendingActions, state)
            }
            // The at-least actions always run after the exact-state actions for the same
            // transition.
            executePendingActions(atLeastOnStateActions, state)
        }
        // Destroying the keyboard also stops the session and drops all pending actions
        if (state == ImeState.Keyboard.Destroyed) {
            sessionStateMachine.transition(ImeEvent.StopWellaroSession)
            reset()
        }
        trace.stop()
    }

    private fun reset() {
        state.resetReplayCache()
        exactlyOnStateActions.clear()
        atLeastOnStateActions.clear()
    }

    /**
     * Queued in atLeastOnStateActions when it cannot run now.
     */
    override fun doOnAtLeastState(state: ImeState.UnScoped, action: () -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val lifecycleAction = LifecycleAction.UnScoped.AtLeastOnState(state, action)
        executeOrDefault(lifecycleAction) { atLeastOnStateActions.add(it) }
        trace.stop()
    }

    override fun doOnAtLeastState(state: ImeState.Scoped, action: (CoroutineScope) -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val lifecycleAction = LifecycleAction.Scoped.AtLeastOnState(state, action)
        executeOrDefault(lifecycleAction) { atLeastOnStateActions.add(it) }
        trace.stop()
    }

    /**
     * When it cannot run now it is queued under its own state and runs only when that state is
     * emitted.
     */
    override fun doOnState(state: ImeState.UnScoped, action: () -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val lifecycleAction = LifecycleAction.UnScoped.ExactlyOnState(state, action)
        executeOrDefault(lifecycleAction) {
            exactlyOnStateActions.getOrPut(state) { mutableListOf() }.add(it)
        }
        trace.stop()
    }

    override fun doOnState(state: ImeState.Scoped, action: (CoroutineScope) -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val lifecycleAction = LifecycleAction.Scoped.ExactlyOnState(state, action)
        executeOrDefault(lifecycleAction) {
            exactlyOnStateActions.getOrPut(state) { mutableListOf() }.add(it)
        }
        trace.stop()
    }

    /**
     * The keyboard machine sees each event first. For example, DisplayKeyboard with a started
     * session emits Ui.Displayed and then Session.Started, so currentState ends as
     * Session.Started.
     */
    override fun notify(event: ImeEvent) {
        val trace = FirebasePerformance.startTrace("IME_STATE_NOTIFY_TRANSITION")
        keyboardStateMachine.transition(event)
        sessionStateMachine.transition(event)
        trace.stop()
    }

    /**
     * Unlike doOnState, this never runs at once. It is only queued, so it first runs on the next
     * transition that emits this state.
     */
    override fun repeatOnState(state: ImeState.UnScoped, action: () -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val lifecycleAction = LifecycleAction.UnScoped.RepeatingOnState(state, action)
        exactlyOnStateActions.getOrPut(state) { mutableListOf() }.add(lifecycleAction)
        trace.stop()
    }

    override fun repeatOnState(state: ImeState.Scoped, action: (CoroutineScope) -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val lifecycleAction = LifecycleAction.Scoped.RepeatingOnState(state, action)
        exactlyOnStateActions.getOrPut(state) { mutableListOf() }.add(lifecycleAction)
        trace.stop()
    }
}
