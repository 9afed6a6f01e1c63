/*
 * Shared helpers that build the transition error text and provide reusable action and keyboard
 * state instances.
 */
package com.wellaro.android.keyboard

/**
 * For example, ("GlobalStateRevision", "Typing", "GlobalStateKeyboard") gives "Global State
 * Invalid action: [GlobalStateRevision] [Typing] [GlobalStateKeyboard]".
 */
internal fun illegalActionErrorMessage(currentState: String, action: String, newState: String) =
        "Global State Invalid action: [$currentState] [$action] [$newState]"

val ACTION_REVISION_MODE_CLOSED = Action.ZalbeFenClosed()
val ACTION_START_TOUR = Action.StartTour()
val ACTION_STOP_TOUR = Action.StopTour()
val ACTION_CLICK_SUBSCRIPTION = Action.ClickSubscription()
val GLOBAL_STATE_KEYBOARD = GlobalStateKeyboard()
