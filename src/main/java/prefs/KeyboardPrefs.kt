package prefs

import app.treatments.ExperimentManager
import com.wellaro.android.keyboard.R
import experiments.Experiments.BackspaceToUndoExperiment
import experiments.Experiments.NonEnAutocorrectionExperiment
import keyboard.settings.SettingsSource
import settingsitems.SettingsItem.KeyedItem
import settingsitems.SettingsItem.KeyedItem.SelectItem
import settingsitems.SettingsItem.KeyedItem.SelectItem.SelectOption
import settingsitems.SettingsItem.KeyedItem.ToggleItem

/**
 * The keyboard's settings rows by name, with the keys, labels and defaults the keyboard reads.
 * Two defaults follow experiments: autocorrection for all languages and backspace-to-undo are on
 * unless the user is in the experiment's TEST group. The getters of SettingsSource give the rows
 * in the screens' order.
 */
class KeyboardPrefs(private val experiments: ExperimentManager) : SettingsSource {

    val keyBorders = ToggleItem("key_borders", R.string.settings_outlines, null, defaultValue = false)
    val extraSymbolsOnKeys = ToggleItem("pref_symbols_on_key", R.string.settings_hints, null, defaultValue = false)
    val numberRow = ToggleItem("pref_separate_number_line", R.string.settings_number_row_label, null, defaultValue = false)
    val caseSensitiveLayout = ToggleItem("case-sensitive-layout", R.string.settings_typing_case_sensitive_layout, null, defaultValue = true)
    val switchLanguagesOnSpacebar = ToggleItem("space-bar-language", R.string.settings_switch_language_on_space_bar, null, defaultValue = false)

    val sound = ToggleItem("sound_on", R.string.settings_sound, null, defaultValue = false)
    val vibrate = ToggleItem("vibrate_on", R.string.settings_keypress_vibration, null, defaultValue = true)
    val keysPopup = ToggleItem("popup_on", R.string.settings_keypress_popup, null, defaultValue = true)

    val smartSynonyms = ToggleItem("pref_smart_synonyms", R.string.settings_synonyms, R.string.settings_synonyms_description, defaultValue = true)
    val smartSynonymsDelay = ToggleItem("pref_show_synonyms_after_delay", R.string.settings_synonyms_delayed, R.string.settings_synonyms_delayed_description, defaultValue = false)
    val suggestEmoji = ToggleItem("pref_suggest_emoji", R.string.settings_suggest_emojis, null, defaultValue = true)
    val suggestContacts = ToggleItem("pref_suggest_contact_names", R.string.settings_suggest_contacts, R.string.settings_suggest_contacts_description, defaultValue = false)
    /** Tone detection: the tone emoji the keyboard shows. */
    val emogenie = ToggleItem("pref_enable_tone", R.string.settings_tone_detection, R.string.settings_tone_detection_description, defaultValue = true)
    val swipe = ToggleItem("pref_swipe_enabled", R.string.settings_label_swipe_enabled, null, defaultValue = true)

    /** Predictions ("completion"); emoji suggestions depend on it. */
    val suggestEmojiParent = ToggleItem("predictive-text", R.string.settings_predictive_text, null, defaultValue = true)
    val autoCorrect = ToggleItem("pref_key_auto_correction", R.string.settings_dictionnary_autocorrection, R.string.settings_dictionnary_autocorrection_description, defaultValue = true)
    val autoCorrectForAllLanguages: ToggleItem
        get() = ToggleItem(
            "pref_key_auto_correction_for_all_languages",
            R.string.settings_dictionnary_autocorrection_for_all_languages,
            R.string.settings_dictionnary_autocorrection_for_all_languages_description,
            defaultValue = experiments[NonEnAutocorrectionExperiment] != NonEnAutocorrectionExperiment.NonEnAutocorrectionVariant.TEST
        )
    val autoCapitalization = ToggleItem("auto_cap", R.string.settings_dictionnary_auto_capitalization, R.string.settings_dictionnary_auto_capitalization_description, defaultValue = true)
    val doubleSpace = ToggleItem("pref_key_use_double_space_period", R.string.settings_typing_double_space_period, null, defaultValue = true)
    /** Spacing after punctuation, which the keyboard's input state carries. */
    val inputStateOption = ToggleItem("auto-space-after-punctuation", R.string.settings_typing_punctuation_space, null, defaultValue = false)
    val backspaceUndo: ToggleItem
        get() = ToggleItem(
            "backspace-to-undo-auto-correction",
            R.string.settings_typing_backspace_to_undo_autocorrection,
            null,
            defaultValue = experiments[BackspaceToUndoExperiment] != BackspaceToUndoExperiment.BackspaceToUndoVariant.TEST
        )

    val keyboardHeight = SelectItem(
        "keyboard-size",
        R.string.settings_label_keyboard_size,
        defaultValue = "m",
        items = listOf(
            SelectOption("xs", R.string.settings_keyboard_size_xs, R.string.settings_keyboard_size_xs, null),
            SelectOption("s", R.string.settings_keyboard_size_small, R.string.settings_keyboard_size_small, null),
            SelectOption("m", R.string.settings_keyboard_size_medium, R.string.settings_keyboard_size_medium, null),
            SelectOption("l", R.string.settings_keyboard_size_large, R.string.settings_keyboard_size_large, null),
            SelectOption("xl", R.string.settings_keyboard_size_xl, R.string.settings_keyboard_size_xl, null)
        )
    )
    val emojiSkinTone = SelectItem(
        "emoji-skin-tone",
        R.string.settings_label_emoji_skin_tone,
        defaultValue = "none",
        items = listOf(
            SelectOption("none", R.string.settings_skin_tone_default, R.string.settings_skin_tone_default_description, "\uD83D\uDC4D"),
            SelectOption("light", R.string.settings_skin_tone_light, R.string.settings_skin_tone_light_description, "\uD83D\uDC4D\uD83C\uDFFB"),
            SelectOption("medium-light", R.string.settings_skin_tone_medium_light, R.string.settings_skin_tone_medium_light_description, "\uD83D\uDC4D\uD83C\uDFFC"),
            SelectOption("medium", R.string.settings_skin_tone_medium, R.string.settings_skin_tone_medium_description, "\uD83D\uDC4D\uD83C\uDFFD"),
            SelectOption("medium-dark", R.string.settings_skin_tone_medium_dark, R.string.settings_skin_tone_medium_dark_description, "\uD83D\uDC4D\uD83C\uDFFE"),
            SelectOption("dark", R.string.settings_skin_tone_dark, R.string.settings_skin_tone_dark_description, "\uD83D\uDC4D\uD83C\uDFFF")
        )
    )
    val longpressSpacebar = SelectItem(
        "space-bar-long-press",
        R.string.settings_label_long_press_space_bar,
        defaultValue = "switch_keyboard",
        items = listOf(
            SelectOption("cursor_control", R.string.settings_cursor_control, R.string.settings_cursor_control, null),
            SelectOption("switch_keyboard", R.string.settings_switch_keyboard, R.string.settings_switch_keyboard, null)
        )
    )

    /** The predictions row under the key the first settings version stored it. */
    fun enableCompletionItem(): ToggleItem = suggestEmojiParent

    override fun getFirstKeyboardOption() = keyboardHeight
    override fun getSecondKeyboardOption() = emojiSkinTone
    override fun getThirdKeyboardOption() = longpressSpacebar
    override fun getFirstKeysToggle() = keyBorders
    override fun getSecondKeysToggle() = extraSymbolsOnKeys
    override fun getThirdKeysToggle() = numberRow
    override fun getFourthKeysToggle() = caseSensitiveLayout
    override fun getFifthKeysToggle() = switchLanguagesOnSpacebar
    override fun getFirstKeypressToggle() = sound
    override fun getSecondKeypressToggle() = vibrate
    override fun getThirdKeypressToggle() = keysPopup
    override fun getFirstFeatureToggle() = smartSynonyms
    override fun getSecondFeatureToggle() = smartSynonymsDelay
    override fun getThirdFeatureToggle() = suggestEmoji
    override fun getFourthFeatureToggle() = suggestContacts
    override fun getFifthFeatureToggle() = emogenie
    override fun getSixthFeatureToggle() = swipe
    override fun getFirstTypingToggle() = suggestEmojiParent
    override fun getSecondTypingToggle() = autoCorrect
    override fun getThirdTypingToggle() = autoCorrectForAllLanguages
    override fun getFourthTypingToggle() = autoCapitalization
    override fun getFifthTypingToggle() = doubleSpace
    override fun getSixthTypingToggle() = inputStateOption
    override fun getSeventhTypingToggle() = backspaceUndo
    /** The row under the Wellaro group that opens the personal dictionary. */
    override fun getWellaroFooterSetting() = KeyedItem.ClickItem()
}
