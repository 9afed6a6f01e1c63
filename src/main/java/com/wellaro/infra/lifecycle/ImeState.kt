package com.wellaro.infra.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

/**
 * States of the keyboard service (ImeStateOwner runs them): the keyboard, its view, and the
 * writing-assistant session. Scoped states own a coroutine scope that lives while the state lasts.
 * Ordered like ServiceState: Keyboard.Destroyed < Session.Stopped < Keyboard.Created < Ui.Hidden
 * < Ui.Displayed < Session.Started.
 */
sealed interface ImeState : Comparable<ImeState> {
    val order: Int

    override fun compareTo(other: ImeState): Int = order.compareTo(other.order)

    sealed interface Scoped : ImeState
    sealed interface UnScoped : ImeState

    sealed class Keyboard(override val order: Int) : ImeState {
        object Destroyed : Keyboard(0), UnScoped
        object Created : Keyboard(2), Scoped
    }

    sealed class Ui(override val order: Int) : ImeState {
        object Hidden : Ui(3), UnScoped
        object Displayed : Ui(4), Scoped
    }

    sealed class Session(override val order: Int) : ImeState {
        object Stopped : Session(1), UnScoped
        object Started : Session(5), Scoped
    }
}

sealed class ImeEvent {
    object CreateKeyboard : ImeEvent()
    object DisplayKeyboard : ImeEvent()
    object HideKeyboard : ImeEvent()
    object DestroyKeyboard : ImeEvent()
    object StartWellaroSession : ImeEvent()
    object StopWellaroSession : ImeEvent()
}

interface ImeStateNotifier {
    fun notify(event: ImeEvent)
}

/** Runs actions when the keyboard reaches states; see ServiceLifecycle for the three kinds. */
interface ImeStateProvider {
    /** The states as they are reached; replays the latest one. */
    val state: SharedFlow<ImeState>

    /** The latest state, null before the first transition and after the keyboard is destroyed. */
    val currentState: ImeState?

    fun doOnAtLeastState(state: ImeState.UnScoped, action: () -> Unit)
    fun doOnAtLeastState(state: ImeState.Scoped, action: (CoroutineScope) -> Unit)
    fun doOnState(state: ImeState.UnScoped, action: () -> Unit)
    fun doOnState(state: ImeState.Scoped, action: (CoroutineScope) -> Unit)
    fun repeatOnState(state: ImeState.UnScoped, action: () -> Unit)
    fun repeatOnState(state: ImeState.Scoped, action: (CoroutineScope) -> Unit)
}
