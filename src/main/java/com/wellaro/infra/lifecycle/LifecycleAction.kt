package com.wellaro.infra.lifecycle

import kotlinx.coroutines.CoroutineScope

/**
 * An action registered with ImeStateOwner or ServiceStateLifecycle for a target state (an ImeState or a
 * ServiceState). ExactlyOnState runs once in the target state, AtLeastOnState runs once in the target
 * state or a later one, RepeatingOnState runs every time the target state is reached. A one-time
 * action can be removed once it has run.
 */
sealed class LifecycleAction(val state: Any) {
    private var executed = false

    open val canBeRemoved: Boolean
        get() = executed

    open fun canBeExecuted(currentState: Any): Boolean = currentState == state

    protected fun markExecuted() {
        executed = true
    }

    protected fun isAtLeast(currentState: Any): Boolean = when {
        currentState is ImeState && state is ImeState -> currentState >= state
        currentState is ServiceState && state is ServiceState -> currentState >= state
        else -> false
    }

    sealed class Scoped(state: Any, private val action: (CoroutineScope) -> Unit) : LifecycleAction(state) {
        fun execute(state: Any, scope: CoroutineScope) {
            markExecuted()
            action(scope)
        }

        class ExactlyOnState(state: Any, action: (CoroutineScope) -> Unit) : Scoped(state, action)

        class AtLeastOnState(state: Any, action: (CoroutineScope) -> Unit) : Scoped(state, action) {
            override fun canBeExecuted(currentState: Any): Boolean = isAtLeast(currentState)
        }

        class RepeatingOnState(state: Any, action: (CoroutineScope) -> Unit) : Scoped(state, action) {
            override val canBeRemoved: Boolean get() = false
        }
    }

    sealed class UnScoped(state: Any, private val action: () -> Unit) : LifecycleAction(state) {
        fun execute(state: Any) {
            markExecuted()
            action()
        }

        class ExactlyOnState(state: Any, action: () -> Unit) : UnScoped(state, action)

        class AtLeastOnState(state: Any, action: () -> Unit) : UnScoped(state, action) {
            override fun canBeExecuted(currentState: Any): Boolean = isAtLeast(currentState)
        }

        class RepeatingOnState(state: Any, action: () -> Unit) : UnScoped(state, action) {
            override val canBeRemoved: Boolean get() = false
        }
    }
}
