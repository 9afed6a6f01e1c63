/*
 * Online state of the top panel. It is immutable: execute builds a fresh state for each event,
 * replacing one field and copying the rest, so callers must keep the returned value.
 */
package com.wellaro.android.keyboard.toppanel

import com.wellaro.android.keyboard.KeyboardInputState
import com.wellaro.android.keyboard.tone.models.Emotion

class NetworkConnectedState(
    val inputState: KeyboardInputState = KeyboardInputState.Idle(),
    val gLogoState: GLogoAnimationState = GLogoAnimationState.StopAnimation,
    val emotion: Emotion? = null,
) : TopPanelState {

    override fun execute(event: Event): TopPanelState {
        // The when is exhaustive over the sealed Event, so adding an event fails compilation until
        // it is handled here. Disconnecting drops emotion because the offline state has no such
        // field, and KeyboardClosed clears it to null.
        return when (event) {
            is Event.NetworkConnected -> NetworkConnectedState(inputState, gLogoState, emotion)
            is Event.NetworkDisconnected -> NetworkDisconnectedState(inputState, gLogoState)
            is Event.Typing -> NetworkConnectedState(KeyboardInputState.Typing(), gLogoState, emotion)
            is Event.Idle -> NetworkConnectedState(KeyboardInputState.Idle(), gLogoState, emotion)
            is Event.StartGLogoAnimation -> NetworkConnectedState(inputState, GLogoAnimationState.RunAnimation, emotion)
            is Event.StopGLogoAnimation -> NetworkConnectedState(inputState, GLogoAnimationState.StopAnimation, emotion)
            is Event.ToneUpdated -> NetworkConnectedState(inputState, gLogoState, event.emotion)
            is Event.KeyboardClosed -> NetworkConnectedState(inputState, gLogoState, null)
        }
    }
}
