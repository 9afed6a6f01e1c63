/*
 * Implements SessionEngine mostly by forwarding calls to a LanguageSource, and holds download
 * state shared with DownloadCallback. createSession records a language in activeDownloads, and
 * DownloadCallback removes it and sets a final state in stateFlow on completion or error.
 * Observers read that state through stateFlowReadOnly, and fetchLanguages hands the source a
 * CloudLanguagesHandler that merges remote and stored languages.
 */
package app.language2

import app.engine.SessionEngine
import app.language2.LanguageSource.SelectionReason
import app.language4.LanguageItem.LanguageDto
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LanguageManager(
    val listener: LanguageSource,
    hideLanguagesExperimentProvider: javax.inject.Provider<Set<String>>,
    val englishIndianDialectSupportedProvider: javax.inject.Provider<(String) -> Boolean>,
) : SessionEngine {

    /**
     * The provider is read once, on first access to hiddenLanguageCodes, and the set is cached
     * after that.
     */
    val hiddenLanguageCodes by lazy(HideLanguagesProvider(hideLanguagesExperimentProvider))
    /**
     * Unlike the hidden set, this provider is read at construction.
     */
    val dialectSupportCheck: (String) -> Boolean = englishIndianDialectSupportedProvider.get()

    // Reactive state
    internal val stateFlow = MutableStateFlow<DownloadState>(DownloadState.Idle)
    /**
     * A read-only view lets outside code observe the state without setting it.
     */
    val stateFlowReadOnly: StateFlow<DownloadState> = stateFlow.asStateFlow()

    // Languages currently being downloaded
    val activeDownloads = mutableSetOf<LanguageDto>()

    // ── Public API functions ────────────────────────────────────────────────────────────────
    override fun getId() = listener.getDownloadingLocale()

    override fun request(languageCode: String, layout: String?, selectionReason: SelectionReason) {
        listener.selectLanguage(languageCode, layout, selectionReason)
    }

    /**
     * Despite the method name, this deletes the stored language and layout.
     */
    override fun send(languageCode: String, layout: String?) {
        listener.deleteLanguage(languageCode, layout)
    }

    /**
     * The language is added before the observable exists, so it counts as active even before
     * anything subscribes.
     */
    override fun createSession(data: LanguageDto): Observable<Int> {
        activeDownloads.add(data)
        return Observable.create(DownloadRequest(this, data))
    }

    override fun transform(languageCode: String): String? {
        return listener.getLanguageName(languageCode)
    }

    /** Lists the bucket's languages merged with the stored ones, as the languages screens show them. */
    fun fetchLanguages(error: (Throwable) -> Unit, success: (List<LanguageDto>) -> Unit) =
        listener.loadRemoteLanguages(CloudLanguagesHandler(error, this, success, listener.getSupportedLanguages()))

    override fun setListener(f: (Map<String, LanguageSource.LocalLanguageResource>?) -> Unit) {
        listener.loadLocalLanguages(f)
    }

    override fun observe(languageCode: String, updater: (LanguageSource.LocalLanguageResource?) -> Unit) {
        listener.setLayout(languageCode, updater)
    }
}
