/*
 * Models the rows of a language list as either a language entry or a section header, told apart by
 * type. LanguageDto keeps its own constructor fields and exposes them through the BaseLanguageItem
 * properties. Several base properties are plain aliases of those fields, and the writable ones
 * write straight back into them.
 */
package app.language4

import app.language3.BaseLanguageItem
import java.util.Date

interface LanguageItem {

    val type: ItemType

    enum class ItemType { LANGUAGE, HEADER }

    data class LanguageDto internal constructor(
            override val languageCode: String,
            val displayName: String,
            val localizedName: String,
            val language: String,
            var isSwipeRTL: Boolean?,
            override var isSelected: Boolean,
            var currentLayout: String?,
            val version: Float,
            var layouts: List<String>,
            var state: LanguageState,
            var kind: LanguageKind,
            var downloadTime: Date?,
            var downloadProgress: Int?
    ) : BaseLanguageItem()  {

        override val iconRes: Int?
            get() = this.downloadProgress

        /**
         * Rank groups states rather than ordering each one: DOWNLOADED and TO_UPDATE share 1, and
         * ONLINE and DOWNLOADING share 3, so rank alone cannot tell them apart.
         */
        enum class LanguageState(val rank: Int) {
            DOWNLOADED(1),
            TO_UPDATE(1),
            RECOMMENDED(2),
            ONLINE(3),
            DOWNLOADING(3)
        }

        enum class LanguageKind {
            LOCAL,
            ONLINE,
            RECOMMENDED
        }

        override val type = ItemType.LANGUAGE

        override val section: LanguageKind
            get() = kind

        /**
         * Reads and writes currentLayout, a constructor property, so setting title changes the
         * data class's equals and hashCode.
         */
        override var title: String?
            get() = currentLayout
            set(value) { currentLayout = value }

        override val subtitle: String
            get() = displayName

        override val region: String
            get() = language

        override val aliases: List<String>
            get() = layouts

        override val name: String
            get() = localizedName

        override var downloadState: LanguageState
            get() = state
            set(value) { state = value }
    }

    data class LanguageHeader(val description: Int?, val header: Int) : LanguageItem {
        override val type = ItemType.HEADER

        // Header comes first here, unlike in the constructor
        override fun toString() = "LanguageHeader(header=$header, description=$description)"

        /**
         * Combines both fields, counting a null description as 0, so it stays consistent with the
         * data class equals: header 5 with no description gives 5 * 31 + 0 = 155.
         */
        override fun hashCode() = header.hashCode() * 31 + (description?.hashCode() ?: 0)
    }
}
