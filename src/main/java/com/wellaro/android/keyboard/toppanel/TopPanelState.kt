/*
 * Transition contract: execute maps an event to the next state object.
 */
package com.wellaro.android.keyboard.toppanel

interface TopPanelState {
    fun execute(event: Event): TopPanelState
}
