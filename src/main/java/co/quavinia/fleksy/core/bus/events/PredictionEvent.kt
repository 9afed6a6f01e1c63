/*
 * Sealed events for predictions and suggestions. @Keep stops code shrinkers from removing or
 * renaming these classes.
 */
package co.quavinia.fleksy.core.bus.events

import androidx.annotation.Keep

/**
 * Events related to predictions and suggestions
 */
@Keep
sealed class PredictionEvent {

    data class HighlightSuggestions(val enumType: String?, val jsonString: String?) : PredictionEvent()
    /**
     * Each Pair couples a predicted word with an Int.
     */
    data class CurrentWordPredictions(val predictions: List<Pair<String, Int>>) : PredictionEvent()
    data class Suggestions(val suggestions: List<String>, val selectedIndex: Int, val type: Int) : PredictionEvent()
}
