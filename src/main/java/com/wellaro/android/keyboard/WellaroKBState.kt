/*
 * Base class for the global states: consumeAction maps an action to the next state, which may
 * carry an error message.
 */
package com.wellaro.android.keyboard

abstract class WellaroKBState(open val errorMessage: String = "") {
    abstract fun consumeAction(action: Action): WellaroKBState
}
