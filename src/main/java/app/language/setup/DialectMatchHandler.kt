/*
 * Called with the locally installed languages, it searches the remote languages not yet installed
 * for the one whose locale equals the requested locale. If one is found, it starts that download
 * with a dialect listener.
 */
package app.language.setup

import languages.LanguageDownloader.RemoteLanguageResource
import java.util.Locale

class DialectMatchHandler(
    private val languageStates: Map<String, RemoteLanguageResource>?,
    private val downloader: LanguageSetupState,
    private val locale: Locale?
) : (Map<String, RemoteLanguageResource>?) -> Unit {
    override fun invoke(localLanguages: Map<String, RemoteLanguageResource>?) {
        languageStates
            ?.filterNot { localLanguages?.keys.orEmpty().contains(it.key) }
            ?.values
            ?.find { remoteLanguage ->
                val remoteLocale = Locale.forLanguageTag(remoteLanguage.locale)
                // A null or UK locale is replaced by the en-UK tag before comparing, and a missing
                // version is passed as 0.
                val originalLocale =
                    locale.takeIf { it != Locale.UK } ?: Locale.forLanguageTag("en-UK")
                remoteLocale == originalLocale
            }?.let { remoteLanguage ->
                downloader.languagesManager.downloadLanguage(
                    remoteLanguage.locale,
                    remoteLanguage.version?.toFloat() ?: .0f,
                    DialectDownloadListener(downloader, remoteLanguage)
                )
            }
    }
}
