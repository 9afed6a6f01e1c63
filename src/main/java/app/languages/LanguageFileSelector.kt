/*
 * Picks one language's files out of the full map and forwards them, passing null when the map is
 * null or lacks that language.
 */
package app.languages

import co.quavinia.fleksy.core.languages.LanguageResourceFiles

class LanguageFileSelector(
    private val language: String,
    private val callback: (LanguageResourceFiles?) -> Unit
) : (Map<String, LanguageResourceFiles>?) -> Unit {
    override fun invoke(files: Map<String, LanguageResourceFiles>?) {
        callback.invoke(files?.get(language))
    }
}
