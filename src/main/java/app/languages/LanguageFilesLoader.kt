/*
 * Reads the manifest, groups its resources by language and keeps only languages with a DICTIONARY
 * resource, building one LanguageResourceFiles per language with its resources keyed by type.
 * download chains this through LanguageFileSelector and DownloadFilesCallback, turning the
 * listener's completion and error into a Completable.
 */
package app.languages

import co.quavinia.fleksy.core.common.amazon.DownloadListener
import co.quavinia.fleksy.core.languages.LanguageResourceFiles
import co.quavinia.fleksy.core.languages.models.LanguagesManifest
import io.reactivex.Completable

class LanguageFilesLoader(
    val manifestProvider: ManifestLoader,
    val filesProvider: LanguageResourceResolver
) {
    fun loadLanguageFiles(callback: (Map<String, LanguageResourceFiles>?) -> Unit) {
        manifestProvider.load { manifest ->
            callback.invoke(
                manifest?.languages?.groupBy { it.language }?.filterValues {
                    it.any { it.type == LanguagesManifest.LanguageResourceType.DICTIONARY }
                }?.mapValues {
                    LanguageResourceFiles(
                        it.key,
                        it.value.associateBy { it.type }
                    )
                }
            )
        }
    }

    /** Downloads a language's files; completes once all of them are checked and in place. */
    fun download(language: String): Completable = Completable.create { emitter ->
        loadLanguageFiles(LanguageFileSelector(language, DownloadFilesCallback(object : DownloadListener {
            override fun onComplete() = emitter.onComplete()

            override fun onError(error: Throwable) = emitter.onError(error)

            // Progress is dropped; the Completable reports only completion or failure.
            override fun onProgress(downloaded: Long, total: Long) = Unit
        }, language, this)))
    }
}
