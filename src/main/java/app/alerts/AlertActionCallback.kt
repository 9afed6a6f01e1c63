/*
 * Receives three alert outcomes: a word added to the dictionary, or a suggestion applied or
 * dismissed.
 */
package app.alerts

import com.wellaro.sdk.WellaroSuggestion

interface AlertActionCallback {
    fun onWordAddedToDictionary(suggestion: WellaroSuggestion, editedObject: String)
    fun onSuggestionApplied(startOffset: Int, text: String)
    fun onSuggestionDismissed(startOffset: Int, text: String)
}
