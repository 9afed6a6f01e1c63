package com.wellaro.sdk.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Thread-safe state holder for SDK components.
 * Collects state updates from various components and exposes a single ([state]) [StateFlow] for observing the
 * overall SDK state.
 *
 * @see [SdkState]
 * @see [ComponentState]
 */
class SdkStateHolder {

    private val _state = MutableStateFlow(SdkState())
    val state: StateFlow<SdkState> = _state.asStateFlow()

    fun updateState(state: ComponentState) {
        // update retries with compare-and-set, so concurrent calls from different components never
        // drop each other's fields. The lambda may run more than once.
        _state.update {
            // This when has no else, so a new ComponentState subtype won't compile until it gets a
            // slot here.
            when (state) {
                is ComponentState.SessionState -> it.copy(sessionState = state)
                is ComponentState.CapiState -> it.copy(capiState = state)
                is ComponentState.UserState -> it.copy(userState = state)
                is ComponentState.TokenState -> it.copy(tokenState = state)
                is ComponentState.NetworkState -> it.copy(networkState = state)
                is ComponentState.LegalState -> it.copy(legalState = state)
                is ComponentState.ReliabilityState -> it.copy(reliabilityState = state)
                is ComponentState.TextState -> it.copy(textState = state)
            }
        }
    }
}
