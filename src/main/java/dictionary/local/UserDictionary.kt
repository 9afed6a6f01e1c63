/*
 * Keeps user-added words per locale in memory and mirrors each change into a private
 * SharedPreferences file, as a string set keyed by locale. The map is filled once from the stored
 * sets at construction. Each edit replaces the whole set for that locale and is written with
 * apply, so persistence is asynchronous.
 */
package dictionary.local

import android.content.Context
import android.content.SharedPreferences

class UserDictionary(private val context: Context) {

    private val wordsByLocale: LinkedHashMap<String, Set<String>>
    private val prefs: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences("user-dictionary", Context.MODE_PRIVATE) }

    init {
        wordsByLocale = LinkedHashMap(prefs.value.all
            .mapNotNull { (locale, values) ->
                val valuesSet = values as? Set<*> ?: return@mapNotNull null
                val words = valuesSet.map { it.toString() }.toSet()
                locale to words
            }
            .toMap())

    }

    fun addWord(locale: String, word: String) {
        val perLocale = getWords(locale) + word
        wordsByLocale[locale] = perLocale
        prefs.value.edit().putStringSet(locale, perLocale).apply()
    }

    fun removeWords(locale: String, words: Set<String>) {
        val perLocale = getWords(locale) - words
        wordsByLocale[locale] = perLocale
        prefs.value.edit().putStringSet(locale, perLocale).apply()
    }

    /** The words per locale, as kept in memory. */
    val cache: MutableMap<String, Set<String>> get() = wordsByLocale

    /** The preferences the words are mirrored to. */
    val sharedPreferences: SharedPreferences get() = prefs.value

    fun getWords(locale: String): Set<String> {
        return wordsByLocale[locale] ?: emptySet()
    }

}
