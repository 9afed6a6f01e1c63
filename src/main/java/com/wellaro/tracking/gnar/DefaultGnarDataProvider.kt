package com.wellaro.tracking.gnar

import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.KeyboardHeight
import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.Theme

/**
 * The session-end settings while the keyboard's settings store (read by SettingsGnarDataProvider)
 * is not part of the application: no feature reported as switched on, medium height, light theme.
 */
class DefaultGnarDataProvider : GnarDataProvider {
    override val eventKeyboardHeight: KeyboardHeight = KeyboardHeight.MEDIUM

    override fun isAutocorrectEnabled(): Boolean = false

    override fun isKeyBordersEnabled(): Boolean = false

    override fun isNonEnglishKeyboardEligible(): Boolean = false

    override fun isNonEnglishKeyboardEnabled(): Boolean = false

    override fun isNumberRowEnabled(): Boolean = false

    override fun getEventTheme(): Theme = Theme.LIGHT

    override fun isSuggestContactsEnabled(): Boolean = false

    override fun getSuggestContactsCount(): Int = 0
}
