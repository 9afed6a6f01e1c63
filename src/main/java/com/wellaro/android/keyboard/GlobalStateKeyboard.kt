/*
 * Default state of the keyboard state machine, where consumeAction returns a new state object
 * instead of changing this one. Typing keeps this state and updates only the input mode. Logo
 * clicks and alerts move to the revision state, and StartTour moves to the tour state.
 */
package com.wellaro.android.keyboard

class GlobalStateKeyboard(val inputState: KeyboardInputState = KeyboardInputState.Idle(),
                          override val errorMessage: String = ""
) : WellaroKBState(errorMessage) {
    // Global state: GlobalStateKeyboard
    override fun consumeAction(action: Action): WellaroKBState {
        // ZalbeFenClosed is tolerated: the machine stays in this state and sets an error message.
        // ClickSubscription and StopTour reach the else branch and throw IllegalStateException.
        return when (action) {
            is Action.Typing -> {
                // The new instance leaves errorMessage at its empty default, so any earlier error
                // is dropped.
                GlobalStateKeyboard(inputState = if (action.isTyping) KeyboardInputState.Typing()
                else KeyboardInputState.Idle()
                )
            }
            is Action.WellaroLogoClicked -> GlobalStateRevision(position = 0, toneClicked = action.isToneTapped)
            is Action.GoToAlert -> GlobalStateRevision(position = action.position)
            is Action.StartTour -> GlobalStateTour()
            is Action.ZalbeFenClosed -> GlobalStateKeyboard(
                    errorMessage = illegalActionErrorMessage(
                            "GlobalStateKeyboard",
                            "ZalbeFenClosed",
                            "GlobalStateKeyboard"
                    )
            )
            else -> throw IllegalStateException("Invalid action $action passed to state $this")
        }
    }
}
