package com.wellaro.android.keyboard.settings.languages

import android.content.Context
import android.view.inputmethod.InputMethodSubtype

import androidx.lifecycle.Observer

import com.wellaro.android.keyboard.LatinIME
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.logging.Logger

import java.io.File
import java.util.Locale

import kotlinx.coroutines.GlobalScope

object SupportedLanguages {

    val supportedLanguages = listOf(
            ARABIC,
            BULGARIAN,
            CZECH,
            CROATIAN,
            DANISH,
            DUTCH,
            FINNISH,
            FRENCH,
            GERMAN,
            GEORGIAN,
            GREEK,
            HEBREW,
            HUNGARIAN,
            ITALIAN,
            Latvian,
            Lithuanian,
            NORWEGIAN,
            POLISH,
            Portuguese_Brazil,
            Portuguese_Portugal,
            Romanian,
            RUSSIAN,
            SERBIAN,
            Slovenian,
            SWEDISH,
            SPANISH,
            THAI,
            Turkish,
            Ukrainian
    )

    /**
     * Arabic and Thai from supportedLanguages are left out, so they never trigger a dictionary
     * download or retry.
     */
    private val subtypeWithDictionary = setOf(
            BULGARIAN,
            CZECH,
            CROATIAN,
            DANISH,
            DUTCH,
            FINNISH,
            FRENCH,
            GERMAN,
            GEORGIAN,
            GREEK,
            HEBREW,
            HUNGARIAN,
            ITALIAN,
            Latvian,
            Lithuanian,
            NORWEGIAN,
            POLISH,
            Portuguese_Brazil,
            Portuguese_Portugal,
            Romanian,
            RUSSIAN,
            SERBIAN,
            Slovenian,
            SWEDISH,
            SPANISH,
            Turkish,
            Ukrainian
    )

    /**
     * Starts as English only, which getEnglishIMESubtype reads as entry 0.
     */
    var enabledLanguages = mutableListOf(ENGLISH)

    fun resetLanguages(latinIME: LatinIME) {
        LanguageRepository.getInstance(latinIME.application, GlobalScope).allEnabledSubtypeList.observe(latinIME, Observer {
            // An empty result falls back to English, so enabledLanguages is never empty and the
            // modulo in nextIMESubtype never divides by zero.
            if (it.size == 0) {
                Logger.subtypeListSizeWrong(TAG, "subtype list size 0")
                enabledLanguages = mutableListOf(ENGLISH)
            } else {
                // Updated in place, so the list object itself stays the same.
                enabledLanguages.clear()
                enabledLanguages.addAll(it)
            }
            // The keyboard reloads after every change to the enabled list.
            latinIME.loadKeyboard()
        })
    }

    fun nextIMESubtype(currentLocale: Locale): InputMethodSubtype {
        // Portuguese variants are told apart by the full language tag
        val index = (enabledLanguages.indexOfFirst {
            when {
                // Portuguese entries are stored as "pt_br" and "pt_pt", while the tag uses a
                // hyphen.
                it.locale.contains("pt") && currentLocale.toLanguageTag() == "pt-BR" -> it.locale == "pt_br"
                it.locale.contains("pt") && currentLocale.toLanguageTag() == "pt-PT" -> it.locale == "pt_pt"
                else -> it.locale.contains(currentLocale.language)
            }
        } + 1) % enabledLanguages.size
        return subtypeToInputMethodSubtype(enabledLanguages[index])
    }

    fun getEnglishIMESubtype(): InputMethodSubtype = subtypeToInputMethodSubtype(enabledLanguages[0])

    fun size() = enabledLanguages.size

    /**
     * A language with no matching enabled entry gives index -1, and the lookup throws
     * IndexOutOfBoundsException.
     */
    fun getSubtypeLocale(currentLocale: Locale) = enabledLanguages[enabledLanguages.indexOfFirst {
        it.locale.contains(currentLocale.language)
    }].locale

    fun shouldShowRetryDownloadDictionary(
        context: Context,
        currentLocale: Locale
    ): Boolean {
        // Subtypes are compared by extraValue, not by locale.
        val dictionaryExtraValue = subtypeWithDictionary.map { subtype ->
            subtype.extraValue
        }.toSet()

        val index = enabledLanguages.indexOfFirst { subtype ->
            subtype.locale.contains(currentLocale.language)
        }

        if (index < 0) return false

        val subtype = enabledLanguages[index]

        if (subtype.locale.startsWith("en")) {
            return false
        } else if (dictionaryExtraValue.contains(subtype.extraValue)) {
            // For locale "de" this checks filesDir/dictionary/main_de.dict.
            val folder = File(context.filesDir, "dictionary")
            if (!folder.exists()) return true

            val dictionary = File(folder, "main_${subtype.locale}.dict")
            if (!dictionary.exists()) return true
        }

        return false
    }

    fun shouldDownloadDictionary(subtype: Subtype): Boolean {
        val dictionaryExtraValue = subtypeWithDictionary.map { subtype ->
            subtype.extraValue
        }.toSet()


        // English is checked before the extraValue lookup, so it never downloads a dictionary.
        if (subtype.locale.startsWith("en")) {
            return false
        } else if (dictionaryExtraValue.contains(subtype.extraValue)) {
            return true
        }

        return false
    }

    /**
     * This is a prefix match, so a shorter extraValue can match several entries.
     */
    fun isSubtypeEnabled(extraValue: String): Boolean = enabledLanguages.any {
        it.extraValue.startsWith(extraValue)
    }

    fun getLocaleMap(): Map<String, Int> = localeMap

    private const val TAG = "SupportedLanguages"
}
