/*
 * Whether the keyboard layout has a spacebar, or is not set.
 */
package keyboard.model;

public enum KeyboardLayout {
    FLKeyboardLayout_NO_SPACEBAR,
    FLKeyboardLayout_SPACEBAR,
    FLKeyboardLayout_NOT_SET
}
