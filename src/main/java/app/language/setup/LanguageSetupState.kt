/*
 * Holds the locale list and language manager used during language setup, plus a selection flow
 * that starts as null.
 */
package app.language.setup

import androidx.core.os.LocaleListCompat
import app.language.LanguageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LanguageSetupState(localeList: LocaleListCompat, languagesManager: LanguageManager) {
    val languagesManager: LanguageManager
    val localeList: LocaleListCompat

    val mutableSelection = MutableStateFlow<Any?>(null)
    val selection: StateFlow<Any?>

    init {
        this.localeList = localeList
        this.languagesManager = languagesManager
        // Readers get a read-only view of mutableSelection, so every write goes through the public
        // mutable flow.
        this.selection = mutableSelection.asStateFlow()
    }
}
