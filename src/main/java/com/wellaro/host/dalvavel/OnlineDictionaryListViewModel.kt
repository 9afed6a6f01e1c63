/*
 * Holds the online user-dictionary screen's state as flows: the full word list, the search
 * results, an error message resource, an offline flag and an event stream. On creation it tracks a
 * page-show event and loads the words, either from the repository's cache or from the network.
 * Adds and deletes run on the IO dispatcher through the repository. The load, add and delete
 * coroutines share one handler that logs a failure, and the flows keep their last values.
 */
package com.wellaro.host.dalvavel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logE
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.sdk.R as CommonR
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import dictionary.local.UserDictionary
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.dalvavel.OnlineDictionaryDeleteWordCoroutine
import app.dalvavel.OnlineDictionaryDeleteWordLoadingToggle
import app.dalvavel.OnlineDictionaryRepository
import app.settings2.SettingsStorage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class OnlineDictionaryListViewModel(
    val onlineDictionaryRepository: OnlineDictionaryRepository,
    val wellaroUserDictionaryManager: UserDictionary,
    private val dispatcherProvider: DispatcherProvider,
    val storage: SettingsStorage,
    private val networkSentinel: NetworkSentinel,
    authManager: AuthManager,
    gnarTracker: GnarTracker,
) : ViewModel() {
    private val exceptionHandler = CoroutineErrorHandler()

    val mutableWordList = MutableStateFlow<Set<String>>(emptySet())
    val wordList: StateFlow<Set<String>> = mutableWordList

    val mutableErrorMessage = MutableStateFlow<Int?>(null)
    val errorMessage = mutableErrorMessage.asStateFlow()

    /**
     * Starts from the network check made when the view model is built.
     */
    val mutableOffline = MutableStateFlow(!isOnline())
    val isOffline = mutableOffline.asStateFlow()

    val mutableEvents = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = mutableEvents

    private val mutableFilteredWords = MutableStateFlow<Set<String>>(emptySet())
    val filteredWords = mutableFilteredWords.asStateFlow()

    init {
        gnarTracker.trackEvent(Event.DictionaryPageShowEvent())

        viewModelScope.launch(exceptionHandler) {
            // Offline or logged out, the cached words are shown. Otherwise the words are fetched,
            // and an empty result leaves the list as it was. A copy is shown: the fetched set is
            // the repository's cache, which a delete changes in place.
            if (!isOnline() || !authManager.isLoggedIn) {
                mutableWordList.value = onlineDictionaryRepository.cachedWords.toSet()
            } else {
                onlineDictionaryRepository.retrieveWords().let { words ->
                    if (words.isNotEmpty()) { mutableWordList.value = words.toSet() }
                }
            }
        }
    }

    fun addWord(word: String) {
        mutableErrorMessage.value = null
        // Clearing first makes collectors see a change even when the refreshed set equals the old
        // one, because a state flow skips a value equal to its current one.
        mutableWordList.value = emptySet()

        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            if (onlineDictionaryRepository.addWord(word)) {
                // Falls back to "en-US" when no language is stored, and the word is added to the
                // local user dictionary for that language.
                val language: String = storage.getString("current-language") ?: "en-US"
                wellaroUserDictionaryManager.addWord(language, word)
                // Read after the add, so the shown list comes from the repository's updated cache.
                val words = onlineDictionaryRepository.cachedWords.toSet()
                mutableWordList.value = words
            } else {
                mutableErrorMessage.value =
                    CommonR.string.something_went_wrong
            }
        }
    }

    /** The word deleted last, which the delete snackbar's undo adds again. */
    private var deletedWord: String? = null

    fun deleteWord(word: String) {
        // While offline no delete is attempted, and the last deleted word stays as it was.
        if (!isOnline()) return OnlineDictionaryDeleteWordLoadingToggle(this).toggle()
        // Stored before the delete runs, so restoreWord can add the word again through addWord.
        deletedWord = word
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) { OnlineDictionaryDeleteWordCoroutine(this@OnlineDictionaryListViewModel, word).execute() }
    }

    fun restoreWord() {
        // Does nothing before the first delete, and the word is not cleared, so repeated calls add
        // the same word again.
        deletedWord?.let { addWord(it) }
    }

    fun filterWordList(query: String) {
        // The search always runs over the repository's cache, not over the list currently shown.
        val currentList = onlineDictionaryRepository.cachedWords.toSet()

        // Each list is reset to empty first so that collectors receive it again even if unchanged
        if (query.isEmpty()) {
            mutableWordList.value = emptySet()
            viewModelScope.launch {
                mutableWordList.value = currentList
            }
            return
        }

        val filteredList = currentList.filterTo(mutableSetOf<String>()) {
            // Both sides are lowercased, so the query "Ab" matches "cab".
            it.lowercase().contains(query.lowercase())
        }

        mutableFilteredWords.value = emptySet()

        viewModelScope.launch {
            mutableFilteredWords.value = filteredList
        }
    }

    /**
     * The network is checked anew on each call, with no cached value.
     */
    fun isOnline() = networkSentinel.isNetworkAvailable()

    /**
     * Only logs the failure, so the failed coroutine ends without crashing the app or changing any
     * flow.
     */
    private inner class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            this@OnlineDictionaryListViewModel.logE("Error while operating within a ${this@OnlineDictionaryListViewModel}", exception)
        }
    }
}
