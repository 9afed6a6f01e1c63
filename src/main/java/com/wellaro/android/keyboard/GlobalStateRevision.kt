/*
 * Revision state that keeps the selected position and whether a tone was tapped. A subscription
 * click or ZalbeFenClosed returns a fresh keyboard state and clears any error. Logo clicks and
 * typing are still accepted, but the returned state carries an errorMessage that names the
 * unexpected transition.
 */
package com.wellaro.android.keyboard

class GlobalStateRevision(val position: Int,
                          val toneClicked: Boolean = false,
                          override val errorMessage: String = ""
) : WellaroKBState(errorMessage) {
    // Global state: GlobalStateRevision
    override fun consumeAction(action: Action): WellaroKBState {
        // A logo click resets position to 0 and drops toneClicked back to false. Typing leaves
        // revision for the keyboard state with the matching input mode. GoToAlert, StartTour and
        // StopTour throw IllegalStateException.
        return when (action) {
            is Action.ClickSubscription -> GlobalStateKeyboard()
            is Action.ZalbeFenClosed -> GlobalStateKeyboard()
            is Action.WellaroLogoClicked -> GlobalStateRevision(position = 0, errorMessage = illegalActionErrorMessage(
                    "GlobalStateRevision",
                    "WellaroLogoClicked",
                    "GlobalStateRevision")
                )
            is Action.Typing -> GlobalStateKeyboard(
                        inputState = if (action.isTyping) KeyboardInputState.Typing()
                        else KeyboardInputState.Idle(),
                        errorMessage = illegalActionErrorMessage(
                                "GlobalStateRevision",
                                "Typing",
                                "GlobalStateKeyboard"
                        )
                )
            else -> throw IllegalStateException("Invalid action $action passed to state $this")
        }
    }

}
