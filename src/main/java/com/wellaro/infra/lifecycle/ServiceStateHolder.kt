package com.wellaro.infra.lifecycle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The last state the service reached; null before the first transition and after a reset. */
class LastServiceStateContainer {
    @Volatile
    var lastState: ServiceState? = null
}

/**
 * Holds the service state for ServiceStateLifecycle: the current one (null when none is known) and a
 * flow of states, which starts at Service.Destroyed.
 */
class ServiceStateHolder(private val lastServiceStateContainer: LastServiceStateContainer) : ServiceStateContainer {
    private val state = MutableStateFlow(lastServiceStateContainer.lastState ?: ServiceState.Service.Destroyed)

    override fun getCurrentState(): ServiceState? = lastServiceStateContainer.lastState

    override fun getState(): StateFlow<ServiceState> = state.asStateFlow()

    fun updateState(newState: ServiceState) {
        lastServiceStateContainer.lastState = newState
        state.value = newState
    }

    /** Forgets the current state; the flow keeps its last value. */
    fun reset() {
        lastServiceStateContainer.lastState = null
    }
}

/** The states of the service as a flow, for code that only watches them. */
class ServiceStateChangedUseCase(private val serviceLifecycle: ServiceLifecycle)
