package co.quavinia.fleksy.core.keyboard

import keyboard.model.KeyboardSize2

/** The keyboard sizes a user can pick, each with the engine size it maps to and its height factor. */
enum class KeyboardSize(val engineSize: KeyboardSize2, val heightFactor: Float) {
    XS(KeyboardSize2.FLKeyboardSize_TINY, 0.8f),
    SMALL(KeyboardSize2.FLKeyboardSize_SMALL, 0.9f),
    MEDIUM(KeyboardSize2.FLKeyboardSize_ORIGINAL, 1.0f),
    BIG(KeyboardSize2.FLKeyboardSize_LARGE, 1.1f),
    XL(KeyboardSize2.FLKeyboardSize_LARGE, 1.2f),
}
