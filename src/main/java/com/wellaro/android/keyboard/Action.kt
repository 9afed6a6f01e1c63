/*
 * Defines the closed set of events that each keyboard state takes in consumeAction to pick its
 * next state.
 */
package com.wellaro.android.keyboard

sealed class Action {
    /**
     * GlobalStateKeyboard copies isToneTapped into the revision state's toneClicked.
     */
    class WellaroLogoClicked(val isToneTapped: Boolean = false) : Action()
    class GoToAlert(val position: Int): Action()
    class ClickSubscription: Action()
    class ZalbeFenClosed: Action()
    class StartTour: Action()
    class StopTour: Action()
    class Typing(val isTyping: Boolean) : Action()
}
