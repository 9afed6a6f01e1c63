package com.wellaro.sdk.grammarlysuggestion

/**
 * Remembers what the user dismissed while offline: ignored items for the current binding and
 * items added to the dictionary.
 */
interface FilteredWordsManager<T> {
    fun isIgnored(item: T): Boolean
    fun ignore(item: T)
    fun addToDictionary(item: T)
    fun clearIgnored()
    fun clearAll()
}
