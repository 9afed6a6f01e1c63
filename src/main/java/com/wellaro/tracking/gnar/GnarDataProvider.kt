package com.wellaro.tracking.gnar

import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.KeyboardHeight
import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.Theme

/**
 * The keyboard settings reported with the session-end event.
 */
interface GnarDataProvider {
    val eventKeyboardHeight: KeyboardHeight

    fun isAutocorrectEnabled(): Boolean

    fun isKeyBordersEnabled(): Boolean

    fun isNonEnglishKeyboardEligible(): Boolean

    fun isNonEnglishKeyboardEnabled(): Boolean

    fun isNumberRowEnabled(): Boolean

    fun getEventTheme(): Theme

    fun isSuggestContactsEnabled(): Boolean

    fun getSuggestContactsCount(): Int
}
