/*
 * Offline state of the top panel. It tracks input and the animation request but no tone, and it
 * returns to the connected state on NetworkConnected.
 */
package com.wellaro.android.keyboard.toppanel

import com.wellaro.android.keyboard.KeyboardInputState

class NetworkDisconnectedState(
    private val inputState: KeyboardInputState = KeyboardInputState.Idle(),
    val gLogoState: GLogoAnimationState = GLogoAnimationState.StopAnimation
) : TopPanelState {

    override fun execute(event: Event): TopPanelState {
        // ToneUpdated is ignored offline. On reconnect the connected state starts with a null
        // emotion, so a tone shown before disconnecting comes back only with a later ToneUpdated.
        return when (event) {
            is Event.NetworkConnected -> NetworkConnectedState(inputState, gLogoState)
            is Event.NetworkDisconnected -> NetworkDisconnectedState(inputState, gLogoState)
            is Event.Typing -> NetworkDisconnectedState(KeyboardInputState.Typing(), gLogoState)
            is Event.Idle -> NetworkDisconnectedState(KeyboardInputState.Idle(), gLogoState)
            is Event.StartGLogoAnimation -> NetworkDisconnectedState(inputState, GLogoAnimationState.RunAnimation)
            is Event.StopGLogoAnimation -> NetworkDisconnectedState(inputState, GLogoAnimationState.StopAnimation)
            is Event.ToneUpdated -> NetworkDisconnectedState(inputState, gLogoState)
            is Event.KeyboardClosed -> NetworkDisconnectedState(inputState, gLogoState)
        }
    }
}
