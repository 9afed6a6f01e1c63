/*
 * Stand-in for the native spell engine "mspell" (libmspell-jni.so and its SWIG classes
 * com.wellaro.mobile.libmspell; not served): only the members the keyboard calls.
 */
package com.wellaro.mobile.libmspell;

/** One suggested replacement of the text between begin and end. */
public class Replacement {
    public enum Type {
        AUTOCORRECT, COMPLETION, SYNONYM, EMOJI, SWIPE;

        public static Type swigToEnum(int value) {
            return values()[value];
        }
    }

    public final long swigCPtr;
    final Type type;
    final int begin;
    final int end;
    final double confidence;
    final String replacement;
    final String title;
    final String pname;

    Replacement(Type type, int begin, int end, double confidence, String replacement, String title, String pname) {
        this.type = type;
        this.begin = begin;
        this.end = end;
        this.confidence = confidence;
        this.replacement = replacement;
        this.title = title;
        this.pname = pname;
        this.swigCPtr = MobileSpellJNI.put(this);
    }
}
