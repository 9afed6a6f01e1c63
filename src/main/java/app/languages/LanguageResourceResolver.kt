/*
 * Maps a manifest resource to a local file: DICTIONARY resources get the language's archive file
 * under the given prefix, and other types get null.
 */
package app.languages

import callbacks.S3Request
import co.quavinia.fleksy.core.languages.LanguageRepository
import co.quavinia.fleksy.core.languages.models.LanguagesManifest
import java.io.File

class LanguageResourceResolver(
    val s3Request: S3Request,
    private val resourceProvider: LanguageResourceProvider
) {
    /**
     * Must be assigned before a download runs, since DownloadFilesCallback reads its
     * languageBucket; reading it unset throws.
     */
    lateinit var repository: LanguageRepository

    fun resolveFile(file: LanguagesManifest.LanguageExternalResource, prefix: String): File? {
        return when (file.type) {
            LanguagesManifest.LanguageResourceType.DICTIONARY -> {
                resourceProvider.getArchiveFile(
                    file.language,
                    prefix
                )
            }
            else -> null
        }
    }
}
