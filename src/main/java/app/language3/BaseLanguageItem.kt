/*
 * Defines the shared shape of a language list row plus display helpers built on it. A few language
 * codes take their text from string resources, other names are capitalized, and the label adds the
 * part of the code after the hyphen.
 */
package app.language3

import android.content.Context
import app.language4.LanguageItem
import app.language4.LanguageItem.LanguageDto.LanguageKind
import app.language4.LanguageItem.LanguageDto.LanguageState
import com.wellaro.android.keyboard.R

abstract class BaseLanguageItem : LanguageItem {
    abstract var title: String?

    abstract val subtitle: String

    abstract val iconRes: Int?

    abstract val section: LanguageKind

    abstract val region: String

    abstract val languageCode: String

    abstract val aliases: List<String>

    abstract val name: String

    abstract var downloadState: LanguageState

    abstract val isSelected: Boolean

    /**
     * Two codes use fixed resources; otherwise only the first character of name is uppercased, so
     * "deutsch" becomes "Deutsch".
     */
    fun getLocalizedName(context: Context): String {
        return when (languageCode) {
            "es-LA" -> context.getString(R.string.language_latin_america_localized_name)
            "kmr-KU" -> context.getString(R.string.language_kurdish_kumanji_localized_name)
            else -> name.replaceFirstChar { it.uppercaseChar() }
        }
    }

    fun getLocalizedSubtitle(context: Context): String {
        return when (languageCode) {
            "kmr-KU" -> context.getString(R.string.language_kurdish_kumanji_localized_subtitle)
            else -> getLocalizedName(context)
        }
    }

    fun getDisplayLabel(context: Context): String {
        // substringAfter returns the whole code when it has no hyphen, so "pt-BR" ends in "(BR)"
        // but "en" ends in "(en)".
        return "${getLocalizedSubtitle(context)} (${languageCode.substringAfter("-")})"
    }

    /**
     * TO_UPDATE also counts as downloaded.
     */
    val isDownloaded: Boolean
        get() = downloadState == LanguageState.DOWNLOADED || downloadState == LanguageState.TO_UPDATE
}
