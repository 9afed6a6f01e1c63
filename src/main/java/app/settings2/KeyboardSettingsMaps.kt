/*
 * Translates the string values stored for keyboard settings into the keyboard library's enums and
 * padding amounts. Each map is read by key, so a stored value missing from a map yields null and
 * the caller decides what that means.
 */
package app.settings2

import co.quavinia.fleksy.core.keyboard.Icon
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardSize

object KeyboardSettingsMaps {

    val emojiSkinTones: Map<String, KeyboardConfiguration.EmojiSkinTone> = mapOf(
        "none" to KeyboardConfiguration.EmojiSkinTone.NEUTRAL,
        "light" to KeyboardConfiguration.EmojiSkinTone.LIGHT,
        "medium-light" to KeyboardConfiguration.EmojiSkinTone.MEDIUM_LIGHT,
        "medium" to KeyboardConfiguration.EmojiSkinTone.MEDIUM,
        "medium-dark" to KeyboardConfiguration.EmojiSkinTone.MEDIUM_DARK,
        "dark" to KeyboardConfiguration.EmojiSkinTone.DARK)

    val spacebarActions: Map<String, KeyboardConfiguration.SpacebarAction> = mapOf(
        "cursor_control" to KeyboardConfiguration.SpacebarAction.CURSOR_CONTROL,
        "switch_keyboard" to KeyboardConfiguration.SpacebarAction.SWITCH_KEYBOARD)

    /**
     * Padding amounts as floats, rising in steps of 4 from 0 for none.
     */
    val paddings = mapOf(
        "none" to 0f,
        "small" to 4f,
        "medium" to 8f,
        "large" to 12f)

    /**
     * Keys are the stored keyboard height values; SettingsManager maps each one to a KeyboardSize
     * and also to a tracked height bucket.
     */
    val keyboardSizes = mapOf(
        "xs" to KeyboardSize.XS,
        "s" to KeyboardSize.SMALL,
        "m" to KeyboardSize.MEDIUM,
        "l" to KeyboardSize.BIG,
        "xl" to KeyboardSize.XL)

    val icons = mapOf(
        "emoji" to Icon.EMOJI,
        "settings" to Icon.SETTINGS,
        "comma" to Icon.COMMA,
        "auto-correction" to Icon.AC_TOGGLE,
        "microphone" to Icon.MIC_ON,
        "languages" to Icon.GLOBE)
}
