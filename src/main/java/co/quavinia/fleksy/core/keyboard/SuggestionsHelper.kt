package co.quavinia.fleksy.core.keyboard

import androidx.annotation.Keep

import keyboard.input.KeyboardSessionManager

/**
 * Use this helper when you want to make changes in the suggestions bar.
 * This can be done with hardware keys or programmatically with a custom button.
 */
@Keep object SuggestionsHelper {

    /**
     * Looked up on each call. With no active session both methods do nothing.
     */
    internal val controller: KeyboardSessionManager?
        get() = KeyboardSessionManager.instance

    /**
     * Shows the next suggestion.
     */
    @Keep fun nextSuggestion() {
        val controller = controller ?: return
        controller.apiManager.nextSuggestion()
    }

    /**
     * Shows the previous suggestion.
     */
    @Keep fun previousSuggestion() {
        val controller = controller ?: return
        controller.apiManager.previousSuggestion()
    }
}
