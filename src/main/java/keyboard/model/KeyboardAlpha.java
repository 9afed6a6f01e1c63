/*
 * Keyboard opacity: fully opaque, transparent, or not set.
 */
package keyboard.model;

public enum KeyboardAlpha {
    FLKeyboardAlpha_FULL,
    FLKeyboardAlpha_TRANSPARENT,
    FLKeyboardAlpha_NOT_SET
}
