/*
 * Stand-in for the native spell engine "mspell" (libmspell-jni.so and its SWIG classes
 * com.wellaro.mobile.libmspell; not served): only the members the keyboard calls.
 */
package com.wellaro.mobile.libmspell;

/** The name of the rule a replacement comes from, e.g. "Spelling/Misspelled/General". */
public class PName {
    private final long swigCPtr;

    public PName(long pointer) {
        this.swigCPtr = pointer;
    }

    @Override
    public String toString() {
        return (String) MobileSpellJNI.get(swigCPtr);
    }
}
