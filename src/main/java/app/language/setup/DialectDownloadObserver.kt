/*
 * Builds the language list shown during setup by asking the manager for the available languages
 * and publishing either an error state or a success state. The success list keeps downloaded or
 * downloading languages, tagged as local. It then appends the manager's active downloads and
 * finally recommendations derived from the user's locales. The entries are collected into a
 * mutable set so that both helpers can append to it in place.
 */
package app.language.setup

import app.language4.LanguageItem.LanguageDto
import com.wellaro.host.setup.SetupLanguageViewModel
import app.language2.LanguageManager
import app.languages2.LanguagesState

class DialectDownloadObserver(private val model: SetupLanguageViewModel) {
    fun observeDialectDownload() {
        model.manager.fetchLanguages(
            error = {
                model.stateFlow.value = LanguagesState.Error(it)
            },
            success = {
                model.stateFlow.value = LanguagesState.Success(
                    it.filter { language ->
                        language.isDownloaded || language.state == LanguageDto.LanguageState.DOWNLOADING
                    }.onEach { language ->
                        language.kind = LanguageDto.LanguageKind.LOCAL
                    }.toMutableSet()
                        .orAddActiveDownloads(model.manager)
                        .orAddRecommendations(it)
                        .toList()
                )
            }
        )
    }

    private fun MutableSet<LanguageDto>.orAddActiveDownloads(manager: LanguageManager): MutableSet<LanguageDto> {
        this.addAll(
            manager.activeDownloads
        )
        return this
    }

    private fun MutableSet<LanguageDto>.orAddRecommendations(available: List<LanguageDto>): MutableSet<LanguageDto> {
        val recommendedLanguages = LinkedHashSet<String>()
        // Null locales and English are skipped, as is any language already in the recorded set,
        // which holds the language of each earlier match. Each available entry not yet downloaded
        // whose code matches, ignoring case, is tagged recommended and appended.
        for (index in 0 until model.userLocales.size()) {
            val locale = model.userLocales[index] ?: continue
            val language = locale.language
            if (recommendedLanguages.contains(language) || language.equals("en", ignoreCase = true)) continue
            val matches = available.filter {
                !it.isDownloaded && it.languageCode.equals(language, ignoreCase = true)
            }
            for (match in matches) {
                match.kind = LanguageDto.LanguageKind.RECOMMENDED
                add(match)
                recommendedLanguages.add(match.language)
            }
        }

        return this
    }
}
