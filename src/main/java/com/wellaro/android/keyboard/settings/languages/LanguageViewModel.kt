package com.wellaro.android.keyboard.settings.languages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import kotlinx.coroutines.launch

/**
 * A ViewModel holds your app's UI data in a lifecycle-conscious way that survives configuration changes. Separating your
 * app's UI data from your Activity and Fragment classes lets you better follow the single responsibility principle: Your
 * activities and fragments are responsible for drawing data to the screen, while your ViewModel can take care of holding
 * and processing all the data needed for the UI.
 */
class LanguageViewModel (application: Application) : AndroidViewModel(application) {
    /**
     * The repository is shared, so this viewModelScope reaches it only if this is the first
     * ViewModel to ask for it.
     */
    private val languageRepository: LanguageRepository =
        LanguageRepository.getInstance(application, viewModelScope)

    fun addEnabledLanguage(subtype: Subtype) =
        viewModelScope.launch {
            // The in-memory list is updated before the insert, so checks such as the add button's
            // visibility see the subtype at once.
            SupportedLanguages.enabledLanguages.add(subtype)
            languageRepository.insert(subtype)
        }

    fun disableLanguage(subtype: Subtype) =
        viewModelScope.launch {
            languageRepository.delete(subtype)
        }

    fun replaceWithNewLanguageList(subtypeList: List<Subtype>) =
        viewModelScope.launch {
            // Positions are rewritten to match list order before saving, e.g. [a, b, c] gets 0, 1,
            // 2.
            for (i in subtypeList.indices) {
                subtypeList[i].position = i
            }
            languageRepository.update(subtypeList)
        }

    fun updateSubtype(subtype: Subtype) =
        viewModelScope.launch {
            languageRepository.update(listOf(subtype))
        }

    fun getEnabledLanguageList() : LiveData<List<Subtype>> = languageRepository.allEnabledSubtypeList
}
