package com.wellaro.tracking.gnar

import app.language.LanguageManager
import app.settings2.SettingsManager
import co.quavinia.fleksy.core.keyboard.KeyboardSize
import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.KeyboardHeight
import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.Theme
import dictionary.local.ContactNames
import java.util.Locale
import javax.inject.Provider
import keyboard.settings.SettingsSource
import settingsitems.SettingsItem.KeyedItem.ToggleItem

/**
 * The keyboard settings reported with the session-end event, read from the keyboard's settings
 * store each time the event is built.
 */
class SettingsGnarDataProvider(
    private val settingsManagerProvider: Provider<SettingsManager>,
    private val languagesManagerProvider: Provider<LanguageManager>,
    private val contactNamesDictionaryProvider: Provider<ContactNames>,
    private val settings: SettingsSource,
) : GnarDataProvider {

    private fun isOn(item: ToggleItem) = settingsManagerProvider.get().resolveItem(item) == true

    override val eventKeyboardHeight: KeyboardHeight
        get() = when (settingsManagerProvider.get().getKeyboardSize()) {
            KeyboardSize.XS, KeyboardSize.SMALL -> KeyboardHeight.SHORT
            KeyboardSize.MEDIUM -> KeyboardHeight.MEDIUM
            KeyboardSize.BIG, KeyboardSize.XL -> KeyboardHeight.TALL
        }

    override fun isAutocorrectEnabled(): Boolean = isOn(settings.getSecondTypingToggle())

    override fun isKeyBordersEnabled(): Boolean = isOn(settings.getFirstKeysToggle())

    /** A language other than English is among the user's keyboard languages. */
    override fun isNonEnglishKeyboardEligible(): Boolean =
        languagesManagerProvider.get().getSupportedLanguages().any { !it.startsWith(Locale.ENGLISH.language) }

    /** The current keyboard language is not English. */
    override fun isNonEnglishKeyboardEnabled(): Boolean = !languagesManagerProvider.get().isEnglish

    override fun isNumberRowEnabled(): Boolean = isOn(settings.getThirdKeysToggle())

    override fun getEventTheme(): Theme =
        if (settingsManagerProvider.get().theme.contains("dark")) Theme.DARK else Theme.LIGHT

    override fun isSuggestContactsEnabled(): Boolean = isOn(settings.getFourthFeatureToggle())

    override fun getSuggestContactsCount(): Int = contactNamesDictionaryProvider.get().getContactFirstNames().size
}
