/*
 * Drives a service's lifecycle through two state machines, one for service and UI states and one
 * for a session, and runs registered actions when matching states are reached. notify feeds each
 * event to the service machine first and then to the session machine. Every valid transition goes
 * through handleTransition, which reports the new state to serviceStateOwner, applies the side
 * effect that creates, resets or cancels a coroutine scope, and then runs queued actions that fit
 * the new state. The doOnState and doOnAtLeastState methods run an action at once when the current
 * state allows it and otherwise queue it, while repeatOnState only queues. Reaching
 * Service.Destroyed stops the session and clears the holder and both queues.
 */
package com.wellaro.infra.lifecycle

import com.google.firebase.perf.FirebasePerformance
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.className
import com.wellaro.infra.ext.logI
import com.tinder.StateMachine
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.StateFlow

class ServiceStateLifecycle(
    private val dispatchers: DispatcherProvider,
    private val serviceStateOwner: ServiceStateHolder
) : ServiceStateNotifier, ServiceLifecycle, ServiceStateContainer {

    /**
     * Parent job of the UI and session scopes, so it must exist before either of them is created:
     * a StartWellaroSession before any CreateService reads it uninitialized and throws.
     */
    private lateinit var keyboardJob: Job
    private lateinit var keyboardScope: CoroutineScope

    private lateinit var uiScope: CoroutineScope

    private lateinit var sessionScope: CoroutineScope

    /**
     * Pending actions keyed by the exact state they wait for; it holds both one-shot and repeating
     * actions, and executePendingActions decides which entries stay.
     */
    private val exactlyOnStateActions = HashMap<ServiceState, MutableList<LifecycleAction>>()
    /**
     * Actions checked against every new state, whatever it is; canBeExecuted decides whether each
     * one fits.
     */
    private val atLeastOnStateActions = LinkedList<LifecycleAction>()

    /**
     * Scope operations applied after a valid transition. Cancel ends a scope for good, so a Create
     * is needed before it is used again, while Reset only cancels running children and leaves the
     * scope usable.
     */
    sealed interface ImeSideEffect {
        object CreateKeyboardScope : ImeSideEffect
        object CreateUiScope : ImeSideEffect
        object ResetUiScope : ImeSideEffect
        object ResetSessionScope : ImeSideEffect
        object CancelKeyboardScope : ImeSideEffect
        object CreateSessionScope : ImeSideEffect
        object CancelSessionScope : ImeSideEffect
        object CancelUiScope : ImeSideEffect
    }

    private val keyboardStateMachine = StateMachine.create<ServiceState, ServiceLifecycleEvent, ImeSideEffect> {
        initialState(ServiceState.Service.Destroyed)
        state<ServiceState.Service.Destroyed> {
            on<ServiceLifecycleEvent.CreateService> {
                transitionTo(ServiceState.Service.Created, ImeSideEffect.CreateKeyboardScope)
            }
        }
        state<ServiceState.Service.Created> {
            on<ServiceLifecycleEvent.DisplayUi> {
                transitionTo(ServiceState.Ui.Displayed, ImeSideEffect.CreateUiScope)
            }
            on<ServiceLifecycleEvent.DestroyService> {
                transitionTo(ServiceState.Service.Destroyed, ImeSideEffect.CancelKeyboardScope)
            }
        }
        state<ServiceState.Ui.Displayed> {
            on<ServiceLifecycleEvent.DisplayUi> {
                // Displaying again while already displayed keeps the same UI scope but cancels the
                // work launched for the previous display.
                transitionTo(ServiceState.Ui.Displayed, ImeSideEffect.ResetUiScope)
            }

            on<ServiceLifecycleEvent.HideUi> {
                transitionTo(ServiceState.Ui.Hidden, ImeSideEffect.CancelUiScope)
            }

            on<ServiceLifecycleEvent.DestroyService> {
                transitionTo(ServiceState.Service.Destroyed, ImeSideEffect.CancelKeyboardScope)
            }
        }
        state<ServiceState.Ui.Hidden> {
            on<ServiceLifecycleEvent.DisplayUi> {
                // The old UI scope was cancelled on HideUi, so a fresh one is built rather than
                // reset.
                transitionTo(ServiceState.Ui.Displayed, ImeSideEffect.CreateUiScope)
            }
            on<ServiceLifecycleEvent.DestroyService> {
                transitionTo(ServiceState.Service.Destroyed, ImeSideEffect.CancelKeyboardScope)
            }
        }

        onTransition {
            // The listener also receives transitions for events the current state does not handle;
            // dropping them means such events change no state and run no actions.
            val transition = it as? StateMachine.Transition.Valid ?: return@onTransition
            logI { "Transition from ${transition.fromState.className} to: ${transition.toState.className}" }
            handleTransition(transition.toState, transition.sideEffect)
        }
    }

    private val sessionStateMachine = StateMachine.create<ServiceState, ServiceLifecycleEvent, ImeSideEffect> {
        initialState(ServiceState.Session.Stopped)
        state<ServiceState.Session.Stopped> {
            on<ServiceLifecycleEvent.StartWellaroSession> {
                transitionTo(ServiceState.Session.Started, ImeSideEffect.CreateSessionScope)
            }
        }
        state<ServiceState.Session.Started> {
            on<ServiceLifecycleEvent.DisplayUi> {
                // With a started session, every DisplayUi cancels the session's running work.
                // Since notify runs the service machine first, the holder receives Ui.Displayed
                // and then Session.Started for that one event.
                transitionTo(ServiceState.Session.Started, ImeSideEffect.ResetSessionScope)
            }
            on<ServiceLifecycleEvent.StopWellaroSession> {
                transitionTo(ServiceState.Session.Stopped, ImeSideEffect.CancelSessionScope)
            }
        }

        onTransition {
            val transition = it as? StateMachine.Transition.Valid ?: return@onTransition
            logI { "Transition from ${transition.fromState.className} to: ${transition.toState.className}" }
            handleTransition(transition.toState, transition.sideEffect)
        }
    }

    override fun doOnState(state: ServiceState.Scoped, action: CoroutineScope.() -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val actionWithContext = LifecycleAction.Scoped.ExactlyOnState(state, action)
        // The chain yields null when there is no current state, when canBeExecuted rejects it, or
        // when execute finds a Scoped/UnScoped mismatch; in each of those cases the action is
        // queued.
        val actionExecuted = getCurrentState()
            ?.takeIf(actionWithContext::canBeExecuted)
            ?.let { execute(it, actionWithContext) } != null
        if (!actionExecuted) {
            exactlyOnStateActions.getOrPut(state, ::ArrayList)
                .add(actionWithContext)
        }
        trace.stop()
    }

    override fun doOnState(state: ServiceState.UnScoped, action: () -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val actionWithContext = LifecycleAction.UnScoped.ExactlyOnState(state, action)
        val actionExecuted = getCurrentState()
            ?.takeIf(actionWithContext::canBeExecuted)
            ?.let { execute(it, actionWithContext) } != null
        if (!actionExecuted) {
            exactlyOnStateActions.getOrPut(state, ::ArrayList)
                .add(actionWithContext)
        }
        trace.stop()
    }

    override fun repeatOnState(state: ServiceState.Scoped, action: CoroutineScope.() -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        // Registration only: even if the current state already matches, the action first runs on
        // the next transition into that state.
        exactlyOnStateActions.getOrPut(state, ::ArrayList)
            .add(LifecycleAction.Scoped.RepeatingOnState(state, action))
        trace.stop()
    }

    override fun repeatOnState(state: ServiceState.UnScoped, action: () -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        exactlyOnStateActions.getOrPut(state, ::ArrayList)
            .add(LifecycleAction.UnScoped.RepeatingOnState(state, action))
        trace.stop()
    }

    override fun doOnAtLeastState(state: ServiceState.Scoped, action: CoroutineScope.() -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val actionWithContext = LifecycleAction.Scoped.AtLeastOnState(state, action)
        val actionExecuted = getCurrentState()
            ?.takeIf(actionWithContext::canBeExecuted)
            ?.let { execute(it, actionWithContext) } != null
        if (!actionExecuted) {
            atLeastOnStateActions.add(actionWithContext)
        }
        trace.stop()
    }

    override fun doOnAtLeastState(state: ServiceState.UnScoped, action: () -> Unit) {
        val trace = FirebasePerformance.startTrace("IME_STATE_ADD_REPEATING_ACTION")
        val actionWithContext = LifecycleAction.UnScoped.AtLeastOnState(state, action)
        val actionExecuted = getCurrentState()
            ?.takeIf(actionWithContext::canBeExecuted)
            ?.let { execute(it, actionWithContext) } != null
        if (!actionExecuted) {
            atLeastOnStateActions.add(actionWithContext)
        }
        trace.stop()
    }

    override fun getCurrentState(): ServiceState? =
        serviceStateOwner.getCurrentState()

    override fun getState(): StateFlow<ServiceState> =
        serviceStateOwner.getState()

    override fun notify(event: ServiceLifecycleEvent) {
        val trace = FirebasePerformance.startTrace("IME_STATE_NOTIFY_TRANSITION")
        // Both machines see every event, and each ignores the ones its current state does not
        // handle, so an event affects only the machine that defines it.
        keyboardStateMachine.transition(event)
        sessionStateMachine.transition(event)
        trace.stop()
    }

    /**
     * Returns null when the action's kind does not match the state's kind, which callers read as
     * not executed.
     */
    private fun execute(state: ServiceState, action: LifecycleAction): Unit? = when (state) {
        is ServiceState.Scoped -> (action as? LifecycleAction.Scoped)?.execute(state, getScope(state))
        is ServiceState.UnScoped -> (action as? LifecycleAction.UnScoped)?.execute(state)
    }

    private inline fun executeOrDefault(action: LifecycleAction, default: (LifecycleAction) -> Unit) {
        val currentState = getCurrentState()
        val actionExecuted = currentState
            ?.takeIf(action::canBeExecuted)
            ?.let { execute(it, action) } != null
        if (!actionExecuted) {
            default(action)
        }
    }

    private fun executePendingActions(actions: MutableCollection<LifecycleAction>, state: ServiceState) {
        val trace = FirebasePerformance.startTrace("IME_STATE_EXECUTE_PENDING_ACTIONS")
        if (actions.isEmpty()) {
            trace.stop()
            return
        }
        // Iterating over a copy lets actions be removed from the live collection during the loop.
        // Actions registered by a running action go into the live collection and are not seen
        // until a later pass.
        val iter = actions.toList().iterator()
        while (iter.hasNext()) {
            val action = iter.next()
            if (action.canBeExecuted(state)) {
                execute(state, action)
            }
            // Checked whether or not the action ran, so removal depends only on the action itself.
            if (action.canBeRemoved) {
                actions.remove(action)
            }
        }
        trace.stop()
    }

    /**
     * Each lateinit scope must have been built by its Create side effect first; handleTransition
     * applies side effects before running actions, which guarantees this for the state being
     * entered.
     */
    private fun getScope(scoped: ServiceState.Scoped): CoroutineScope = when (scoped) {
        is ServiceState.Service.Created -> keyboardScope
        is ServiceState.Ui.Displayed -> uiScope
        is ServiceState.Session.Started -> sessionScope
    }

    private fun handleSideEffect(effect: ImeSideEffect) {
        val trace = FirebasePerformance.startTrace("IME_STATE_HANDLE_SIDE_EFFECT")
        logI { "Side effect = ${effect.className}" }
        when (effect) {
            ImeSideEffect.CancelKeyboardScope -> keyboardScope.cancel()
            ImeSideEffect.CancelSessionScope -> sessionScope.cancel()
            ImeSideEffect.CancelUiScope -> uiScope.cancel()
            ImeSideEffect.CreateKeyboardScope -> {
                // A new job on each creation, because the previous one is cancelled when the
                // service is destroyed.
                keyboardJob = SupervisorJob()
                keyboardScope = CoroutineScope(dispatchers.io() + keyboardJob)
            }
            ImeSideEffect.CreateSessionScope -> {
                // Making the job a child of keyboardJob means CancelKeyboardScope also cancels the
                // session and UI scopes. Because it is a supervisor, a failing child coroutine
                // does not cancel its siblings.
                sessionScope = CoroutineScope(dispatchers.io() + SupervisorJob(keyboardJob))
            }
            ImeSideEffect.CreateUiScope -> {
                uiScope = CoroutineScope(dispatchers.main() + SupervisorJob(keyboardJob))
            }
            // Cancels only the children, so the scope's job stays active and new work can still be
            // launched in it.
            ImeSideEffect.ResetSessionScope -> sessionScope.coroutineContext.cancelChildren()
            ImeSideEffect.ResetUiScope -> uiScope.coroutineContext.cancelChildren()
        }
        trace.stop()
    }

    private fun handleTransition(toState: ServiceState, sideEffect: ImeSideEffect?) {
        val trace = FirebasePerformance.startTrace("IME_STATE_HANDLE_TRANSITION")
        serviceStateOwner.updateState(toState)
        sideEffect?.let {
            // The side effect runs before the queued actions so that a scoped action entering
            // Created, Displayed or Started finds its scope already created or reset.
            handleSideEffect(it)
            exactlyOnStateActions[toState]?.let {
                executePendingActions(it, toState)
            }
            executePendingActions(atLeastOnStateActions, toState)
        }

        if (toState == ServiceState.Service.Destroyed) {
            // Destroying the service also ends a running session. This nested transition runs its
            // own handleTransition and actions before reset clears everything, and does nothing
            // when the session is already stopped.
            sessionStateMachine.transition(ServiceLifecycleEvent.StopWellaroSession)
            reset()
        }
        trace.stop()
    }

    private fun reset() {
        logI { "Reset" }
        serviceStateOwner.reset()
        // Queued registrations do not survive a destroy, so callers must register again for the
        // next created service.
        exactlyOnStateActions.clear()
        atLeastOnStateActions.clear()
    }
}
