/*
 * Lists the feedback kinds. toString yields each kind's wire type string, and fromType turns that
 * string back into a constant.
 */
package com.wellaro.sdk.core.icore

public enum class Feedback(private val type: String) {
    IGNORE("IGNORE"),
    ACCEPT("ACCEPTED"),
    LOOKED("LOOKED"),
    SUGGEST("SUGGEST"),
    ADD_TO_DICTIONARY("ADD_TO_DICTIONARY"),
    EMOTION_LIKE("EMOTION_LIKE"),
    EMOTION_DISLIKE("EMOTION_DISLIKE"),
    EMOTION_OFFENSIVE("EMOTION_OFFENSIVE");

    override fun toString(): String = type

    companion object {
        fun fromType(type: String): Feedback {
            // ACCEPT's type string ACCEPTED differs from its constant name, so it is matched here.
            // valueOf throws IllegalArgumentException for any unknown type.
            return if (type != ACCEPT.type) {
                valueOf(type)
            } else ACCEPT
        }
    }
}
