/*
 * Carries one suggestion: the span it covers (begin to end), its confidence and similarity scores,
 * a name, the replacement text, a title and its Type. Public callers build it from plain values,
 * while MobileCore and Predictor build it inside the package from a native Replacement.
 */
package com.wellaro.mobile.core;

public class Replacement {
    private final int begin;
    private final int end;
    private final double confidence;
    private final double similarity;
    private final String pname;
    private final String replacement;
    private final String title;
    private final Type type;

    public enum Type {
        AUTOCORRECT,
        COMPLETION,
        SYNONYM,
        EMOJI,
        SWIPE;
    }

    /**
     * Constructor of Replacement, creates java version of internal replacement result
     * @param replacement internal instance of replacement
     */
    public Replacement(int begin, int end, double confidence, double similarity, String pname,
                       String replacement, String title, Type type) {
        this.begin = begin;
        this.end = end;
        this.confidence = confidence;
        this.similarity = similarity;
        this.pname = pname;
        this.replacement = replacement;
        this.title = title;
        this.type = type;
    }

    Replacement(com.wellaro.mobile.internal.Replacement replacement) {
        // The native begin and end values are cast to int before they are stored.
        this.begin = (int)replacement.getBegin();
        this.end = (int)replacement.getEnd();
        this.confidence = replacement.getConfidence();
        this.replacement = replacement.getReplacement();
        this.title = replacement.getTitle();
        this.pname = replacement.getPname().toString();
        this.similarity = replacement.getSimilarity();
        // The type is matched by ordinal, so the Type constants must stay in the native enum's
        // order. Native ordinal 4 maps to SWIPE, while 5 or higher throws
        // IllegalArgumentException, which the toList helpers catch to drop the entry.
        if (replacement.getType().ordinal() < Type.values().length) {
            this.type = Type.values()[replacement.getType().ordinal()];
        }
        else {
            throw new IllegalArgumentException(
                    "Invalid Replacement type: " + replacement.getType().toString());
        }
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public double getConfidence() {
        return confidence;
    }

    public double getSimilarity() {
        return similarity;
    }

    public String getPname() {
        return pname;
    }

    public String getReplacement() {
        return replacement;
    }

    public String getTitle() {
        return title;
    }

    public Type getReplacementType() {
        return type;
    }
}
