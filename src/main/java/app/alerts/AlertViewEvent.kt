package app.alerts

import com.wellaro.sdk.WellaroSuggestion
import com.wellaro.sdk.WellaroSuggestions

data class AlertViewEvent(val suggestion: WellaroSuggestions, val viewAction: AlertViewAction) {

    fun getFirstSuggestion(): WellaroSuggestion {
        return suggestion.suggestions.first()
    }

    /**
     * A single suggestion returns itself; an empty list throws here and in getFirstSuggestion.
     */
    fun getSecondLastSuggestion(): WellaroSuggestion? {
        return if (suggestion.suggestions.size < 2) suggestion.suggestions.first() else {
            suggestion.suggestions.getOrNull(suggestion.suggestions.size - 2)
        }
    }
}
