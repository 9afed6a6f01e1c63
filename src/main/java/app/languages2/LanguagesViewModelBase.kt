/*
 * A base view model that starts loading remote languages as soon as it is constructed and
 * publishes the outcome as a state flow. The state starts at Loading and becomes Error or Success
 * when the handler's callbacks run. Every SessionEngine method is passed unchanged to the wrapped
 * LanguageManager, which returns its result.
 */
package app.languages2

import androidx.lifecycle.ViewModel
import app.engine.SessionEngine
import app.language2.CloudLanguagesHandler
import app.language2.LanguageManager
import app.language2.LanguageSource
import app.language4.LanguageItem
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class LanguagesViewModelBase(
        val languagesController: LanguageManager
) : ViewModel(), SessionEngine {
    /**
     * Public and mutable, so code outside this class can also overwrite the state.
     */
    val state = MutableStateFlow<LanguagesState>(LanguagesState.Loading)
    /**
     * A read-only view for collectors over the same state.
     */
    val stateFlow: StateFlow<LanguagesState> = state.asStateFlow()

    init {
        // Load the remote languages and publish the outcome as the current state
        languagesController.listener.loadRemoteLanguages(
                CloudLanguagesHandler(
                        {
                            // Holds the load failure so the fragment can show its error layout.
                            state.value = LanguagesState.Error(it)
                        },
                        languagesController,
                        {
                            // The StateFlow keeps only the latest value, so whichever callback
                            // runs last decides what the UI shows.
                            state.value = LanguagesState.Success(it)
                        },
                        languagesController.listener.getSupportedLanguages()
                )
        )
    }

    override fun getId(): String? {
        return languagesController.getId()
    }

    override fun send(languageCode: String, languageName: String?) {
        languagesController.send(languageCode, languageName)
    }

    override fun request(languageCode: String, languageName: String?, selectionReason: LanguageSource.SelectionReason) {
        languagesController.request(languageCode, languageName, selectionReason)
    }

    override fun observe(languageCode: String, listener: (LanguageSource.LocalLanguageResource?) -> Unit) {
        languagesController.observe(languageCode, listener)
    }

    override fun setListener(listener: (Map<String, LanguageSource.LocalLanguageResource>?) -> Unit) {
        languagesController.setListener(listener)
    }

    override fun transform(languageCode: String): String? {
        return languagesController.transform(languageCode)
    }

    override fun createSession(args: LanguageItem.LanguageDto): Observable<Int> {
        return languagesController.createSession(args)
    }
}
