/*
 * Builds the fixed settings groups that the keyboard settings screens show, using items that a
 * SettingsSource supplies. Each group pairs a name and a title string resource with an ordered
 * list of headers, dividers and keyed items. This list is handed to the adapter as it stands. All
 * three groups are built as soon as the class is constructed, so every source getter they use is
 * called at that moment.
 */
package keyboard.settings

import androidx.annotation.StringRes
import com.wellaro.android.keyboard.R

import settingsitems.SettingsItem

class SettingsGroups(source: SettingsSource) {

    /**
     * Each header is created on first use and then reused, so the header objects are made only
     * when a group first asks for them.
     */
    private object SettingsHeaders {

        val keysHeader by lazy { SettingsItem.HeaderItem(R.string.header_keys) }

        val keypressHeader by lazy { SettingsItem.HeaderItem(R.string.header_keypress) }

        val featuresHeader by lazy { SettingsItem.HeaderItem(R.string.header_features) }

        val typingHeader by lazy { SettingsItem.HeaderItem(R.string.header_typing) }
    }

    enum class SettingsGroupName {
        KEYBOARD,
        WELLARO,
        ADJUST_KEYBOARD
    }

    /**
     * label is a string resource id. settings may mix header, divider and keyed items in any
     * order.
     */
    data class SettingsGroup(
        val name: SettingsGroupName,
        @StringRes val label: Int,
        val settings: List<SettingsItem>
    ) {

    }

    /**
     * The keys toggles come first under their header. Three select options follow, separated by
     * dividers, and the keypress toggles come last under their own header.
     */
    val keyboardGroup = SettingsGroup(
        SettingsGroupName.KEYBOARD,
        R.string.keyboard_settings_title,
        listOf(
            SettingsHeaders.keysHeader,
            source.getFirstKeysToggle(),
            source.getSecondKeysToggle(),
            source.getThirdKeysToggle(),
            source.getFourthKeysToggle(),
            source.getFifthKeysToggle(),
            SettingsItem.DividerItem,
            source.getFirstKeyboardOption(),
            SettingsItem.DividerItem,
            source.getSecondKeyboardOption(),
            SettingsItem.DividerItem,
            source.getThirdKeyboardOption(),
            SettingsItem.DividerItem,
            SettingsHeaders.keypressHeader,
            source.getFirstKeypressToggle(),
            source.getSecondKeypressToggle(),
            source.getThirdKeypressToggle()
        )
    )

    /**
     * Feature toggles and typing toggles each sit under their own header. The single click item is
     * placed between two dividers at the end.
     */
    val wellaroGroup = SettingsGroup(
        SettingsGroupName.WELLARO,
        R.string.wellaro_settings_title,
        listOf(
            SettingsHeaders.featuresHeader,
            source.getFirstFeatureToggle(),
            source.getSecondFeatureToggle(),
            source.getThirdFeatureToggle(),
            source.getFourthFeatureToggle(),
            source.getFifthFeatureToggle(),
            source.getSixthFeatureToggle(),
            SettingsHeaders.typingHeader,
            source.getFirstTypingToggle(),
            source.getSecondTypingToggle(),
            source.getThirdTypingToggle(),
            source.getFourthTypingToggle(),
            source.getFifthTypingToggle(),
            source.getSixthTypingToggle(),
            source.getSeventhTypingToggle(),
            SettingsItem.DividerItem,
            source.getWellaroFooterSetting(),
            SettingsItem.DividerItem
        )
    )

    /**
     * This group reuses the first two keys toggles. The source is asked for them a second time, so
     * whether they are the same objects as in keyboardGroup depends on the source.
     */
    val adjustKeyboardGroup = SettingsGroup(
        SettingsGroupName.ADJUST_KEYBOARD,
        R.string.adjust_keyboard_settings_title,
        listOf(
            source.getFirstKeysToggle(),
            source.getSecondKeysToggle()
        )
    )
}
