package app.languages2

import androidx.lifecycle.ViewModel
import app.engine.SessionEngine
import app.language2.CloudLanguagesHandler
import app.language2.LanguageManager
import app.language2.LanguageSource
import app.language3.LanguageDownloadUpdater
import app.language3.LanguageListLoader
import app.language4.LanguageItem
import app.session.Session
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Base view model that publishes one remote language load as state; every SessionEngine call is
 * passed straight to languagesController.
 */
abstract class LanguagesViewModelBase(
        val languagesController: LanguageManager
) : ViewModel(), SessionEngine {
    /**
     * Starts as Loading and changes only when the remote load in init reports an error or a
     * success.
     */
    val state = MutableStateFlow<LanguagesState>(LanguagesState.Loading)
    /**
     * Read-only view of state, so collectors cannot overwrite the result.
     */
    val stateFlow: StateFlow<LanguagesState> = state.asStateFlow()

    init {
        // Load the remote languages and publish the outcome as the current state
        languagesController.listener.loadRemoteLanguages(
                CloudLanguagesHandler(
                        {
                            // The first callback handles errors and the third handles success;
                            // swapping their positions would publish the wrong state.
                            state.value = LanguagesState.Error(it)
                        },
                        languagesController,
                        {
                            state.value = LanguagesState.Success(it)
                        },
                        languagesController.listener.getSupportedLanguages()
                )
        )
    }

    override fun getId(): String {
        return languagesController.getId()
    }

    override fun deleteLanguage(languageCode: String, languageName: String?) {
        languagesController.deleteLanguage(languageCode, languageName)
    }

    override fun selectLanguage(languageCode: String, languageName: String?, selectionReason: LanguageSource.SelectionReason) {
        languagesController.selectLanguage(languageCode, languageName, selectionReason)
    }

    override fun observe(languageCode: String, listener: LanguageDownloadUpdater?) {
        languagesController.observe(languageCode, listener)
    }

    override fun setListener(listener: LanguageListLoader?) {
        languagesController.setListener(listener)
    }

    override fun getLanguageName(languageCode: String): String? {
        return languagesController.getLanguageName(languageCode)
    }

    override fun createSession(args: LanguageItem.LanguageDto): Session {
        return languagesController.createSession(args)
    }
}
