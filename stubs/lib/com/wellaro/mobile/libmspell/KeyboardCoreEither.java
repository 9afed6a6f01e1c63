/*
 * Stand-in for the native spell engine "mspell" (libmspell-jni.so and its SWIG classes
 * com.wellaro.mobile.libmspell; not served): only the members the keyboard calls.
 */
package com.wellaro.mobile.libmspell;

/** A created engine (first) or the reason it could not be created (second). */
public class KeyboardCoreEither {
    public final long swigCPtr;

    public KeyboardCoreEither(long pointer) {
        this.swigCPtr = pointer;
    }
}
