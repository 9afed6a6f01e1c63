/*
 * Stand-in for the native spell engine "mspell" (libmspell-jni.so and its SWIG classes
 * com.wellaro.mobile.libmspell; not served): only the members the keyboard calls.
 */
package com.wellaro.mobile.libmspell;

/** One key of the layout: its code, kind, character and rectangle. */
public class KeyRecord {
    final int code;
    final boolean isLetter;
    final boolean isSpace;
    final char character;
    final GRect rect;

    public KeyRecord(int code, boolean isLetter, boolean isSpace, char character, GRect rect) {
        this.code = code;
        this.isLetter = isLetter;
        this.isSpace = isSpace;
        this.character = character;
        this.rect = rect;
    }
}
