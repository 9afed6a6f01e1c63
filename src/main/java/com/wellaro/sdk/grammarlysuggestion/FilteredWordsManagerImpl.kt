package com.wellaro.sdk.grammarlysuggestion

import java.util.Collections

class FilteredWordsManagerImpl<T> : FilteredWordsManager<T> {
    private val ignored: MutableSet<T> = Collections.synchronizedSet(mutableSetOf())
    private val dictionary: MutableSet<T> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Items added to the dictionary count as ignored too.
     */
    override fun isIgnored(item: T): Boolean = item in ignored || item in dictionary

    override fun ignore(item: T) {
        ignored.add(item)
    }

    override fun addToDictionary(item: T) {
        dictionary.add(item)
    }

    override fun clearIgnored() {
        ignored.clear()
    }

    override fun clearAll() {
        ignored.clear()
        dictionary.clear()
    }
}
