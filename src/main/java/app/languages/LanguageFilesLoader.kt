package app.languages

import co.quavinia.fleksy.core.languages.LanguageResourceFiles
import co.quavinia.fleksy.core.languages.models.LanguagesManifest

class LanguageFilesLoader(
    private val manifestProvider: ManifestLoader,
    val filesProvider: LanguageResourceResolver
) {
    fun loadLanguageFiles(callback: (Map<String, LanguageResourceFiles>?) -> Unit) {
        manifestProvider.load { manifest ->
            callback.invoke(
                manifest?.languages?.groupBy { it.language }?.filterValues {
                    it.any { it.type == LanguagesManifest.LanguageResourceType.DICTIONARY }
                }?.mapValues {
                    // associateBy keeps only the last resource of each type for a language.
                    LanguageResourceFiles(
                        it.key,
                        it.value.associateBy { it.type }
                    )
                }
            )
        }
    }
}
