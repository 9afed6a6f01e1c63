package com.wellaro.infra.lifecycle

/**
 * States of a service with a UI and a writing-assistant session (ServiceStateLifecycle runs them).
 * Scoped states own a coroutine scope that lives while the state lasts; UnScoped states have none.
 * States are ordered: Service.Destroyed < Session.Stopped < Service.Created < Ui.Hidden < Ui.Displayed
 * < Session.Started, so "at least Service.Created" holds for every state of a living service.
 */
sealed interface ServiceState : Comparable<ServiceState> {
    val order: Int

    override fun compareTo(other: ServiceState): Int = order.compareTo(other.order)

    sealed interface Scoped : ServiceState
    sealed interface UnScoped : ServiceState

    sealed class Service(override val order: Int) : ServiceState {
        object Destroyed : Service(0), UnScoped
        object Created : Service(2), Scoped
    }

    sealed class Ui(override val order: Int) : ServiceState {
        object Hidden : Ui(3), UnScoped
        object Displayed : Ui(4), Scoped
    }

    sealed class Session(override val order: Int) : ServiceState {
        object Stopped : Session(1), UnScoped
        object Started : Session(5), Scoped
    }
}

/** What happens to the service; ServiceStateNotifier turns these into states. */
sealed class ServiceLifecycleEvent {
    object CreateService : ServiceLifecycleEvent()
    object DisplayUi : ServiceLifecycleEvent()
    object HideUi : ServiceLifecycleEvent()
    object DestroyService : ServiceLifecycleEvent()
    object StartWellaroSession : ServiceLifecycleEvent()
    object StopWellaroSession : ServiceLifecycleEvent()
}

interface ServiceStateNotifier {
    fun notify(event: ServiceLifecycleEvent)
}

/** Runs actions when the service reaches states; a scoped action gets the scope of the state it runs in. */
interface ServiceLifecycle {
    /** Runs once: now if the current state is [state], else on the next transition into it. */
    fun doOnState(state: ServiceState.Scoped, action: (kotlinx.coroutines.CoroutineScope) -> Unit)
    fun doOnState(state: ServiceState.UnScoped, action: () -> Unit)

    /** Runs on every transition into [state] from now on, not for the current state. */
    fun repeatOnState(state: ServiceState.Scoped, action: (kotlinx.coroutines.CoroutineScope) -> Unit)
    fun repeatOnState(state: ServiceState.UnScoped, action: () -> Unit)

    /** Runs once: now if the current state is [state] or later, else on the next transition to such a state. */
    fun doOnAtLeastState(state: ServiceState.Scoped, action: (kotlinx.coroutines.CoroutineScope) -> Unit)
    fun doOnAtLeastState(state: ServiceState.UnScoped, action: () -> Unit)
}

interface ServiceStateContainer {
    fun getCurrentState(): ServiceState?
    fun getState(): kotlinx.coroutines.flow.StateFlow<ServiceState>
}
