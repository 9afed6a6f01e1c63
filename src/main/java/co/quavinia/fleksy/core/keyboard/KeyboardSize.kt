package co.quavinia.fleksy.core.keyboard

import keyboard.model.EngineKeyboardSize

/** The keyboard sizes a user can pick, each with the engine size it maps to and its height factor. */
enum class KeyboardSize(val engineSize: EngineKeyboardSize, val heightFactor: Float) {
    XS(EngineKeyboardSize.FLKeyboardSize_TINY, 0.8f),
    SMALL(EngineKeyboardSize.FLKeyboardSize_SMALL, 0.9f),
    MEDIUM(EngineKeyboardSize.FLKeyboardSize_ORIGINAL, 1.0f),
    BIG(EngineKeyboardSize.FLKeyboardSize_LARGE, 1.1f),
    XL(EngineKeyboardSize.FLKeyboardSize_LARGE, 1.2f),
}
