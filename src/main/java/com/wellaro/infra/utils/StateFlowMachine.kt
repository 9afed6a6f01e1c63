package com.wellaro.infra.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A finite state machine whose current state is a StateFlow. Built with the same graph language as
 * com.tinder.StateMachine: initialState, state<S> { on<E> { transitionTo(..) / dontTransition(..) } },
 * onTransition { }. A state matches the first state<..> block whose type it is; in that block the
 * first on<..> whose type the event is decides. An event no block handles is an Invalid transition
 * and leaves the state as it is. Listeners run after the state has been updated.
 */
class StateFlowMachine<STATE : Any, EVENT : Any, SIDE_EFFECT : Any> private constructor(
    private val graph: StateGraph<STATE, EVENT, SIDE_EFFECT, (Transition<STATE, EVENT, SIDE_EFFECT>) -> Unit>,
) {
    private val mutableState = MutableStateFlow(graph.initialState)

    val state: StateFlow<STATE> = mutableState.asStateFlow()

    fun transition(event: EVENT): Transition<STATE, EVENT, SIDE_EFFECT> {
        val transition = synchronized(this) {
            val fromState = mutableState.value
            val transition = graph.find(fromState, event)?.let { (toState, sideEffect) ->
                Transition.Valid(fromState, event, toState, sideEffect)
            } ?: Transition.Invalid(fromState, event)
            if (transition is Transition.Valid) mutableState.value = transition.toState
            transition
        }
        graph.listeners.forEach { it(transition) }
        return transition
    }

    sealed class Transition<out STATE : Any, out EVENT : Any, out SIDE_EFFECT : Any> {
        abstract val fromState: STATE
        abstract val event: EVENT

        data class Valid<out STATE : Any, out EVENT : Any, out SIDE_EFFECT : Any>(
            override val fromState: STATE,
            override val event: EVENT,
            val toState: STATE,
            val sideEffect: SIDE_EFFECT?,
        ) : Transition<STATE, EVENT, SIDE_EFFECT>()

        data class Invalid<out STATE : Any, out EVENT : Any, out SIDE_EFFECT : Any>(
            override val fromState: STATE,
            override val event: EVENT,
        ) : Transition<STATE, EVENT, SIDE_EFFECT>()
    }

    class GraphBuilder<STATE : Any, EVENT : Any, SIDE_EFFECT : Any> :
        StateGraphBuilder<STATE, EVENT, SIDE_EFFECT, (Transition<STATE, EVENT, SIDE_EFFECT>) -> Unit>()

    companion object {
        fun <STATE : Any, EVENT : Any, SIDE_EFFECT : Any> create(
            init: GraphBuilder<STATE, EVENT, SIDE_EFFECT>.() -> Unit,
        ): StateFlowMachine<STATE, EVENT, SIDE_EFFECT> = StateFlowMachine(GraphBuilder<STATE, EVENT, SIDE_EFFECT>().apply(init).build())
    }
}

/** The same machine for callers whose transition listeners suspend; transition suspends until they are done. */
class SuspendingStateFlowMachine<STATE : Any, EVENT : Any, SIDE_EFFECT : Any> private constructor(
    private val graph: StateGraph<STATE, EVENT, SIDE_EFFECT, suspend (Transition<STATE, EVENT, SIDE_EFFECT>) -> Unit>,
) {
    private val mutableState = MutableStateFlow(graph.initialState)

    val state: StateFlow<STATE> = mutableState.asStateFlow()

    suspend fun transition(event: EVENT): Transition<STATE, EVENT, SIDE_EFFECT> {
        val transition = synchronized(this) {
            val fromState = mutableState.value
            val transition = graph.find(fromState, event)?.let { (toState, sideEffect) ->
                Transition.Valid(fromState, event, toState, sideEffect)
            } ?: Transition.Invalid(fromState, event)
            if (transition is Transition.Valid) mutableState.value = transition.toState
            transition
        }
        graph.listeners.forEach { it(transition) }
        return transition
    }

    sealed class Transition<out STATE : Any, out EVENT : Any, out SIDE_EFFECT : Any> {
        abstract val fromState: STATE
        abstract val event: EVENT

        data class Valid<out STATE : Any, out EVENT : Any, out SIDE_EFFECT : Any>(
            override val fromState: STATE,
            override val event: EVENT,
            val toState: STATE,
            val sideEffect: SIDE_EFFECT?,
        ) : Transition<STATE, EVENT, SIDE_EFFECT>()

        data class Invalid<out STATE : Any, out EVENT : Any, out SIDE_EFFECT : Any>(
            override val fromState: STATE,
            override val event: EVENT,
        ) : Transition<STATE, EVENT, SIDE_EFFECT>()
    }

    class GraphBuilder<STATE : Any, EVENT : Any, SIDE_EFFECT : Any> :
        StateGraphBuilder<STATE, EVENT, SIDE_EFFECT, suspend (Transition<STATE, EVENT, SIDE_EFFECT>) -> Unit>()

    companion object {
        fun <STATE : Any, EVENT : Any, SIDE_EFFECT : Any> create(
            init: GraphBuilder<STATE, EVENT, SIDE_EFFECT>.() -> Unit,
        ): SuspendingStateFlowMachine<STATE, EVENT, SIDE_EFFECT> =
            SuspendingStateFlowMachine(GraphBuilder<STATE, EVENT, SIDE_EFFECT>().apply(init).build())
    }
}

/** The graph both machines run: state blocks in the order given, and the transition listeners. */
class StateGraph<STATE : Any, EVENT : Any, SIDE_EFFECT : Any, LISTENER> internal constructor(
    val initialState: STATE,
    private val states: List<Pair<Class<*>, List<Pair<Class<*>, (Any, Any) -> TransitionTo<STATE, SIDE_EFFECT>>>>>,
    val listeners: List<LISTENER>,
) {
    /** The target state and side effect, or null when the state has no handler for the event. */
    internal fun find(state: STATE, event: EVENT): TransitionTo<STATE, SIDE_EFFECT>? {
        val handlers = states.firstOrNull { it.first.isInstance(state) }?.second ?: return null
        val handler = handlers.firstOrNull { it.first.isInstance(event) }?.second ?: return null
        return handler(state, event)
    }
}

data class TransitionTo<out STATE : Any, out SIDE_EFFECT : Any>(val toState: STATE, val sideEffect: SIDE_EFFECT?)

open class StateGraphBuilder<STATE : Any, EVENT : Any, SIDE_EFFECT : Any, LISTENER> {
    private var initialState: STATE? = null
    @PublishedApi
    internal val states = mutableListOf<Pair<Class<*>, List<Pair<Class<*>, (Any, Any) -> TransitionTo<STATE, SIDE_EFFECT>>>>>()
    private val listeners = mutableListOf<LISTENER>()

    fun initialState(initialState: STATE) {
        this.initialState = initialState
    }

    inline fun <reified S : STATE> state(init: StateDefinitionBuilder<S>.() -> Unit) {
        states += S::class.java to StateDefinitionBuilder<S>().apply(init).handlers
    }

    fun onTransition(listener: LISTENER) {
        listeners += listener
    }

    fun build(): StateGraph<STATE, EVENT, SIDE_EFFECT, LISTENER> =
        StateGraph(requireNotNull(initialState) { "initialState is not set" }, states.toList(), listeners.toList())

    inner class StateDefinitionBuilder<S : STATE> {
        @PublishedApi
        internal val handlers = mutableListOf<Pair<Class<*>, (Any, Any) -> TransitionTo<STATE, SIDE_EFFECT>>>()

        @Suppress("UNCHECKED_CAST")
        inline fun <reified E : EVENT> on(noinline createTransitionTo: S.(E) -> TransitionTo<STATE, SIDE_EFFECT>) {
            handlers += E::class.java to { state: Any, event: Any -> createTransitionTo(state as S, event as E) }
        }

        fun S.transitionTo(state: STATE, sideEffect: SIDE_EFFECT? = null): TransitionTo<STATE, SIDE_EFFECT> =
            TransitionTo(state, sideEffect)

        fun S.dontTransition(sideEffect: SIDE_EFFECT? = null): TransitionTo<STATE, SIDE_EFFECT> =
            transitionTo(this, sideEffect)
    }
}
