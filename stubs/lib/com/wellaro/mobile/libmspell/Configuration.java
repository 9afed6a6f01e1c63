/*
 * Stand-in for the native spell engine "mspell" (libmspell-jni.so and its SWIG classes
 * com.wellaro.mobile.libmspell; not served): only the members the keyboard calls.
 */
package com.wellaro.mobile.libmspell;

/** Where the engine reads its models. */
public class Configuration {
    public final long swigCPtr;
    final String modelsDir;

    public Configuration(String modelsDir) {
        this.modelsDir = modelsDir;
        this.swigCPtr = MobileSpellJNI.put(this);
    }
}
