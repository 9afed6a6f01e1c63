/*
 * Shows several LanguageDto entries of one language as a single row. Every property and setter
 * forwards to the selected entry, so changing which entry is selected changes everything the group
 * reports.
 */
package app.language3

import app.language4.LanguageItem.ItemType
import app.language4.LanguageItem.LanguageDto
import app.language4.LanguageItem.LanguageDto.LanguageKind
import app.language4.LanguageItem.LanguageDto.LanguageState

class LanguageGroupItem(
    var languages: List<LanguageDto>
) : BaseLanguageItem() {
    /**
     * Gives the first entry whose isSelected is true, or 0 when none is. An empty languages list
     * makes selectedLanguage throw, so the list must not be empty; the adapter only groups two or
     * more.
     */
    val selectedIndex: Int
        get() = languages.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: 0

    val selectedLanguage: LanguageDto
        get() = languages[selectedIndex]

    /**
     * Setters write into the selected LanguageDto itself, so the group stores no state of its own.
     */
    override var title: String?
        get() = selectedLanguage.currentLayout
        set(value) {
            selectedLanguage.currentLayout = value
        }

    override val subtitle: String
        get() = selectedLanguage.displayName

    override val iconRes: Int?
        get() = selectedLanguage.downloadProgress

    override val section: LanguageKind
        get() = selectedLanguage.kind

    override val type: ItemType
        get() = selectedLanguage.type

    override val region: String
        get() = selectedLanguage.language

    override val languageCode: String
        get() = selectedLanguage.languageCode

    override val aliases: List<String>
        get() = selectedLanguage.layouts

    override val name: String
        get() = selectedLanguage.localizedName

    override var downloadState: LanguageState
        get() = selectedLanguage.state
        set(value) {
            selectedLanguage.state = value
        }

    override val isSelected: Boolean
        get() = selectedLanguage.isSelected
}
