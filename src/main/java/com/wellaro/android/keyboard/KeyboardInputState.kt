/*
 * The two input modes, idle and typing, that GlobalStateKeyboard keeps as its inputState.
 */
package com.wellaro.android.keyboard

sealed class KeyboardInputState {
    class Idle : KeyboardInputState()
    class Typing : KeyboardInputState()
}
