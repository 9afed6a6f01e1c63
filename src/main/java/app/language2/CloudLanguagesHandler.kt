/*
 * Builds the language list for the languages screens by merging a map of remote language resources
 * with the locally stored ones, working as the callback passed to loadRemoteLanguages. Once the
 * remote map arrives, it asks the same source for the local map. It then drops hidden codes and
 * turns each remaining code into a LanguageDto with names, layouts, version and a download state.
 * If either map is null, the run ends through onError and onSuccess is not called.
 */
package app.language2

import app.language4.LanguageItem.LanguageDto
import java.util.Locale

internal class CloudLanguagesHandler(
    private val onError: (Throwable) -> Unit,
    private val manager: LanguageManager,
    private val onSuccess: (List<LanguageDto>) -> Unit,
    private val selectedCodes: List<String>,
) : ((Map<String, LanguageSource.RemoteLanguageResource>?) -> Unit) {

    override fun invoke(remoteLanguagesMap: Map<String, LanguageSource.RemoteLanguageResource>?) {
        if (remoteLanguagesMap == null) {
            this.onError(IllegalStateException("Failed to load cloud languages"))
            return
        }
        // The local load starts only after the remote map has arrived, so the result is delivered
        // from inside this nested callback.
        manager.listener.loadLocalLanguages { localLanguages ->
            if (localLanguages == null) {
                this.onError(IllegalStateException("Failed to load stored languages"))
                return@loadLocalLanguages
            }
            val visibleLanguages = mutableListOf<String>()
            // Output order follows the remote map's key iteration order, and hidden codes are
            // skipped entirely.
            for (languageCode in remoteLanguagesMap.keys) {
                if (!manager.hiddenLanguageCodes.contains(languageCode)) {
                    visibleLanguages.add(languageCode)
                }
            }
            val resultList = visibleLanguages.map { languageCode ->
                val localResource = localLanguages[languageCode]
                val remoteResource = remoteLanguagesMap[languageCode]
                val selectedLanguage = this.selectedCodes.contains(languageCode)
                // Names use only the base language, so "pt-BR" gives Locale("pt"), named in its
                // own language with the first letter titlecased.
                val locale = Locale(languageCode.substringBefore("-"))
                val displayName = locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
                val displayLanguage = Locale.forLanguageTag(languageCode).displayLanguage
                // For example, "pt-BR" becomes "PT".
                val displayNameHin = languageCode.substringBefore("-").uppercase()
                // Only these two tags carry a dialect flag, and every other code gets null.
                val dialectSupported =
                    if (languageCode == "ar-AR" || languageCode == "he-IL") manager.listener.isDialectSupported() else null
                // isSelected marks the source's default language, not membership in selectedCodes.
                val actualDefaultLanguage = manager.listener.getDefaultLanguage() == languageCode
                val layoutFor = manager.listener.getLayoutFor(languageCode) ?: localResource?.defaultLayout
                val layouts = localResource?.layouts ?: emptyList()
                // A missing remote resource or version falls back to 0.
                val version = remoteResource?.version ?: 0f
                // A language is DOWNLOADED or TO_UPDATE only when it is both selected and stored,
                // and anything else, including a stored but unselected language, is ONLINE.
                val languageState = if (selectedLanguage && localResource != null) {
                    // Without a supported remote resource the stored copy counts as current
                    val downloaded =
                        if (remoteResource != null && manager.listener.getSupportedLanguages()
                                .contains(remoteResource.locale)
                        ) {
                            manager.listener.isDownloaded(
                                remoteResource.locale,
                                remoteResource.version
                            )
                        } else {
                            true
                        }
                    if (downloaded) {
                        LanguageDto.LanguageState.DOWNLOADED
                    } else {
                        LanguageDto.LanguageState.TO_UPDATE
                    }
                } else {
                    LanguageDto.LanguageState.ONLINE
                }
                LanguageDto(
                    languageCode = languageCode,
                    localizedName = displayName,
                    displayName = displayLanguage,
                    language = displayNameHin,
                    isSwipeRTL = dialectSupported,
                    isSelected = actualDefaultLanguage,
                    currentLayout = layoutFor,
                    version = version,
                    layouts = layouts,
                    state = languageState,
                    kind = LanguageDto.LanguageKind.ONLINE,
                    downloadTime = null,
                    downloadProgress = null,
                )
            }
            this.onSuccess(resultList.toList())
        }
    }
}
