/*
 * Stand-in for the native spell engine "mspell" (libmspell-jni.so and its SWIG classes
 * com.wellaro.mobile.libmspell; not served): only the members the keyboard calls.
 */
package com.wellaro.mobile.libmspell;

/** What a text check returns: autocorrections, completions, split words; up to which offset. */
public class TextCheckOption {
    final boolean autocorrect;
    final boolean completions;
    final boolean allowsSplit;
    final int end;

    public TextCheckOption(boolean autocorrect, boolean completions, boolean allowsSplit, int end) {
        this.autocorrect = autocorrect;
        this.completions = completions;
        this.allowsSplit = allowsSplit;
        this.end = end;
    }
}
