package co.quavinia.fleksy.core.bus.events

/**
 * Events related to dictionary and user words
 */
sealed class DictionaryEvent {
    data class AddUserWord(val word: String) : DictionaryEvent()
    data class RemoveUserWord(val word: String) : DictionaryEvent()
    /**
     * Data classes compare by the word alone, so repeated words give equal events.
     */
    data class AutoLearnedWord(val word: String) : DictionaryEvent()
}
