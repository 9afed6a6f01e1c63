/*
 * Models the rows of a settings list as a closed hierarchy: headers and dividers have no key,
 * while keyed items (select, toggle, click) carry a string key and are what ItemListener methods
 * take. A when over these types can cover every row kind.
 */
package settingsitems

import androidx.annotation.StringRes
import com.wellaro.android.keyboard.R

sealed class SettingsItem {

    data class HeaderItem(val header: Int) : SettingsItem() {
        override fun toString(): String = "Header(header=$header)"
    }

    object DividerItem : SettingsItem()

    sealed class KeyedItem : SettingsItem() {
        /**
         * Each keyed subtype supplies this through its constructor.
         */
        abstract val key: String

        data class SelectItem(
            override val key: String,
            @StringRes val label: Int,
            val defaultValue: String,
            val items: List<SelectOption>
        ) : KeyedItem() {
            /**
             * Declared in the body, so the data-class equals, copy and component functions ignore
             * it; it is always null.
             */
            @StringRes
            val description: Int? = null

            /**
             * Mixes the fields with multiplier 31 in constructor order, with description added; a
             * null description adds 0.
             */
            override fun hashCode(): Int {
                var result = key.hashCode()
                result = 31 * result + label.hashCode()
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + defaultValue.hashCode()
                return 31 * result + items.hashCode()
            }

            override fun toString(): String =
                "SelectItem(key=$key, label=$label, description=$description, defaultValue=$defaultValue, items=$items)"

            data class SelectOption(
                val value: String?,
                @StringRes val label: Int,
                @StringRes val description: Int,
                val emoji: String?
            ) {
                override fun toString(): String =
                    "Item(value=$value, label=$label, description=$description, emoji=$emoji)"
            }
        }

        data class ToggleItem(
            override val key: String,
            @StringRes val label: Int,
            @StringRes val description: Int?,
            val defaultValue: Boolean
        ) : KeyedItem() {
            override fun toString(): String =
                "Toggle(key=$key, label=$label, description=$description, defaultValue=$defaultValue)"
        }

        /**
         * Called with no arguments, this is the personal dictionary entry, since the defaults
         * supply its key and label.
         */
        data class ClickItem(
            override val key: String = "manage-personal-dictionary",
            @StringRes val label: Int = R.string.settings_label_manage_personal_dictionary,
            @StringRes val description: Int? = null
        ) : KeyedItem()
    }
}
