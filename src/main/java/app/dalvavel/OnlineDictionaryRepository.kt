/*
 * Mirrors the user's online dictionary in an in-memory sorted set, cachedWords. Add and delete
 * call the API first, change the cache only on a successful response, and return that success.
 * retrieveWords swaps in the server's list and copies each word into the local user dictionary for
 * the current language.
 */
package app.dalvavel

import com.wellaro.host.dalvavel.network.OnlineDictionaryAddRequest
import com.wellaro.infra.ext.logD
import dictionary.api.DictionaryApi
import dictionary.local.UserDictionary
import app.settings2.SettingsStorage
import sorting.WordComparator
import textorder.TextComparator
import java.util.TreeSet

class OnlineDictionaryRepository(
    val userDictionaryManager: UserDictionary,
    val storage: SettingsStorage,
    val apiService: DictionaryApi
) {

    /**
     * retrieveWords replaces this TextComparator(1) set with a WordComparator(4) one, so the
     * ordering may differ after a retrieval.
     */
    var cachedWords = TreeSet<String>(TextComparator(1))

    var isRetrieving: Boolean = false

    suspend fun deleteWord(word: String): Boolean {
        val response = apiService.deleteWord(word)
        return if (response.isSuccessful) {
            // An empty word is skipped here, even though the API call has already run.
            if (word.isNotEmpty()) {
                cachedWords.remove(word)
            }
            true
        } else {
            false
        }
    }

    suspend fun addWord(word: String): Boolean {
        val response = apiService.addWord(OnlineDictionaryAddRequest(word))
        return if (response.isSuccessful) {
            cachedWords.add(word)
            true
        } else {
            false
        }
    }

    suspend fun retrieveWords(): Set<String> {
        // A retrieval already in progress yields an empty result
        if (isRetrieving) return emptySet()

        isRetrieving = true
        try {

        val response = apiService.getWords()
        var result: Set<String> = emptySet()
        if (response.isSuccessful) {
            val words = TreeSet<String>(WordComparator(4)).apply {
                response.body()?.let { addAll(it) }
            }
            // A null or empty body keeps the old cache and returns an empty set.
            if (words.isNotEmpty()) {
                cachedWords = words
                val language = storage.getString("current-language") ?: "en-US"
                words.forEach { word ->
                    userDictionaryManager.addWord(language, word)
                }
                result = words
            }
        } else {
            logD("Wrong ${response.message()}")
        }

        return result
        } finally {
            // Cleared in finally so that a thrown API error does not block later retrievals.
            isRetrieving = false
        }
    }
}
