/*
 * Copies a native completion's span, word and confidence into an immutable Java object. The native
 * word becomes the completion text, and begin and end stay long, unlike the int fields in Alert.
 */
package com.wellaro.mobile.core;

public class Completion {
    private final long begin;
    private final long end;
    private final String completion;
    private final double confidence;

    public Completion(long begin, long end, String completion, double confidence) {
        this.begin = begin;
        this.end = end;
        this.completion = completion;
        this.confidence = confidence;
    }

    public String getCompletion() {
        return completion;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public double getConfidence() {
        return confidence;
    }

    /**
     * Reads the four values once, so later changes to the native object do not reach this copy.
     */
    public static Completion fromNative(com.wellaro.mobile.internal.Completion nativeCompletion) {
        return new Completion(nativeCompletion.getBegin(), nativeCompletion.getEnd(), nativeCompletion.getWord(), nativeCompletion.getConfidence());
    }
}
