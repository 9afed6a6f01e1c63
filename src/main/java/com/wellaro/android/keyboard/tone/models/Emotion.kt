/*
 * Holds one emotion with text confidence, a mutable computed score and accept/reject flags.
 */
package com.wellaro.android.keyboard.tone.models

data class Emotion(
    val confidence: String,
    var calculatedConfidence: Int,
    val emoji: String,
    val name: String,
    val emojiId: String,
    var isAccepted: Boolean = false,
    var isRejected: Boolean = false
)
