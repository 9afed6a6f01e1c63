/*
 * Models the three UI states of the languages list: loading, a loaded language list, or the
 * failure that stopped loading.
 */
package app.languages2

import app.language4.LanguageItem

sealed class LanguagesState {
    data class Success(val languages: List<LanguageItem.LanguageDto>) : LanguagesState()
    data class Error(val exception: Throwable) : LanguagesState()
    object Loading : LanguagesState()
}
