/*
 * Pairs a suggestions list with a view action and picks entries from the list for binding cards.
 */
package app.alerts

import com.wellaro.sdk.WellaroSuggestion
import com.wellaro.sdk.WellaroSuggestions

data class AlertViewEvent(val suggestions: WellaroSuggestions, val viewAction: AlertViewAction) {

    val firstSuggestion: WellaroSuggestion
        get() = suggestions.suggestions.first()

    /**
     * With [a, b, c] this gives b, and with [a] it gives a; an empty list makes first() throw.
     */
    val secondLastSuggestion: WellaroSuggestion?
        get() = if (suggestions.suggestions.size < 2) suggestions.suggestions.first() else {
            suggestions.suggestions.getOrNull(suggestions.suggestions.size - 2)
        }
}
