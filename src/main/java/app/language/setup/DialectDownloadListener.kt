/*
 * Handles download callbacks for one remote language resource: progress is ignored and errors are
 * only logged. On completion it loads the installed languages, deletes every other dialect of the
 * same base language, and then makes the downloaded resource the shared selection.
 */
package app.language.setup

import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logW
import languages.LanguageDownloader.DownloadListener
import languages.LanguageDownloader.RemoteLanguageResource
import java.util.Locale

class DialectDownloadListener(
    private val downloader: LanguageSetupState,
    private val languageState: RemoteLanguageResource
) : DownloadListener {
    override fun onProgress(progress: Long, total: Long) = Unit

    override fun onComplete() {
        logD(
            "Language $languageState successfully downloaded"
        )
        // Deletion and selection both run inside the load callback. For example, finishing pt-BR
        // deletes an installed pt-PT but keeps pt-BR.
        downloader.languagesManager.loadLocalLanguages { localLanguages ->
            val language = Locale.forLanguageTag(languageState.locale).language.lowercase()

            // Other installed dialects of the same language
            val installedLanguages: List<String> = localLanguages
                ?.keys
                ?.filter { Locale.forLanguageTag(it).language == language }
                ?.filterNot { it == languageState.locale }
                ?: emptyList()

            val manager = downloader.languagesManager
            installedLanguages.forEach { manager.deleteLanguage(it) }

            downloader.mutableSelection.value = languageState
        }
    }

    override fun onError(error: Throwable) {
        logW("Language $languageState failed to be downloaded", error)
    }
}
