package app.language2

import app.engine.SessionEngine
import app.language2.LanguageSource.SelectionReason
import app.language3.LanguageDownloadUpdater
import app.language3.LanguageListLoader
import app.language4.LanguageItem.LanguageDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class LanguageManager(
    val listener: LanguageSource,
    hideLanguagesExperimentProvider: sr.a_2<Set<String>>,
    val englishIndianDialectSupportedProvider: sr.a_2<(String) -> Boolean>,
) : SessionEngine {

    /**
     * Resolved on first use and then cached, so later provider changes are not seen.
     */
    val hiddenLanguageCodes by lazy(HideLanguagesProvider(hideLanguagesExperimentProvider))
    /**
     * Unlike the hidden set, this provider is read once at construction.
     */
    val dialectSupportCheck: (String) -> Boolean = englishIndianDialectSupportedProvider.get()

    // Reactive state
    internal val stateFlow = MutableStateFlow<DownloadState>(DownloadState.Idle)
    /**
     * Observers get a read-only view; writes to stateFlow stay inside this module.
     */
    val stateFlowReadOnly: StateFlow<DownloadState> = stateFlow.asStateFlow()

    // Languages currently being downloaded
    val activeDownloads = mutableSetOf<LanguageDto>()

    // ── Public API functions ────────────────────────────────────────────────────────────────
    override fun getId() = listener.getCurrentLanguage()

    override fun request(languageCode: String, layout: String, selectionReason: SelectionReason) {
        listener.selectLanguage(languageCode, layout, selectionReason)
    }

    /**
     * Despite its name, send deletes the language's layout through the listener.
     */
    override fun send(languageCode: String, layout: String) {
        listener.deleteLanguage(languageCode, layout)
    }

    /**
     * The language counts as active before any download event; DownloadCallback removes it on
     * completion or error.
     */
    override fun createSession(data: LanguageDto): ir.b_2<Int> {
        activeDownloads.add(data)
        return ir.b_2(DownloadRequest(this, data))
    }

    override fun transform(languageCode: String): String {
        return listener.getLanguageName(languageCode)
    }

    override fun setListener(f: LanguageListLoader) {
        listener.loadLocalLanguages(f)
    }

    override fun observe(languageCode: String, updater: LanguageDownloadUpdater) {
        listener.setLayout(languageCode, updater)
    }
}
