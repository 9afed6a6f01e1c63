/*
 * Lists the feedback kinds sent to CAPI; toString returns the wire string, which for ACCEPT is
 * ACCEPTED rather than the constant's name.
 */
package com.wellaro.icore;

public enum Feedback {
    IGNORE("IGNORE"),
    ACCEPT("ACCEPTED"),
    LOOKED("LOOKED"),
    SUGGEST("SUGGEST"),
    ADD_TO_DICTIONARY("ADD_TO_DICTIONARY"),
    EMOTION_LIKE("EMOTION_LIKE"),
    EMOTION_DISLIKE("EMOTION_DISLIKE"),
    EMOTION_OFFENSIVE("EMOTION_OFFENSIVE");

    private String type;

    Feedback(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
