/*
 * Deletes one word through the repository. On success it refreshes the view model's word list from
 * the cache, removes the word from the local user dictionary and emits an event. On failure it
 * sets a generic error message instead.
 */
package app.dalvavel

import com.wellaro.host.dalvavel.OnlineDictionaryListViewModel
import com.wellaro.sdk.R

class OnlineDictionaryDeleteWordCoroutine(private val viewModel: OnlineDictionaryListViewModel, private val word: String) {

    suspend fun execute() {
        if (viewModel.onlineDictionaryRepository.deleteWord(word)) {
            viewModel.mutableWordList.value = viewModel.onlineDictionaryRepository.cachedWords.toSet()
            // Falls back to en-US when no current language is stored.
            val language = viewModel.storage.getString("current-language") ?: "en-US"
            // Drop the word from the locally stored user dictionary as well
            viewModel.wellaroUserDictionaryManager.removeWords(language, setOf(word))
            viewModel.mutableEvents.emit(Unit)
        } else {
            viewModel.mutableErrorMessage.value = R.string.something_went_wrong
        }
    }
}
