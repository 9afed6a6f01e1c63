/*
 * Four keyboard sizes from large to tiny, plus a not-set value.
 */
package keyboard.model;

public enum EngineKeyboardSize {
    FLKeyboardSize_LARGE,
    FLKeyboardSize_ORIGINAL,
    FLKeyboardSize_SMALL,
    FLKeyboardSize_TINY,
    FLKeyboardSize_NOT_SET
}
