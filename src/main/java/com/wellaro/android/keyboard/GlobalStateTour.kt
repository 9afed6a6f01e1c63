/*
 * Tour state that accepts only StopTour, which returns a fresh keyboard state; any other action
 * throws IllegalStateException.
 */
package com.wellaro.android.keyboard

class GlobalStateTour(override val errorMessage: String = "") : WellaroKBState(errorMessage) {

    override fun consumeAction(action: Action): WellaroKBState {
        return when (action) {
            is Action.StopTour -> GlobalStateKeyboard()
            else -> throw IllegalStateException("Invalid action $action passed to state $this")
        }
    }
}
