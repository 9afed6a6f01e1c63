package com.wellaro.sdk.core.tone.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One tone CAPI found in the text, with how sure it is (0..1) and the emoji that shows it. The
 * feedback flags are the user's answer to it.
 */
@Serializable
data class Emotion(
    @SerializedName("name") @SerialName("name") val name: String,
    @SerializedName("emoji") @SerialName("emoji") val emojiId: String = "",
    @SerializedName("confidence") @SerialName("confidence") val confidence: Double = 0.0
) {
    @Transient
    var isAcceptedFeedback: Boolean = false

    @Transient
    var isRejectedFeedback: Boolean = false

    /**
     * The confidence as 1 to [MAX_CONFIDENCE] dots.
     */
    val calculatedConfidence: Int
        get() = (confidence * MAX_CONFIDENCE).toInt().coerceIn(1, MAX_CONFIDENCE)

    companion object {
        const val MAX_CONFIDENCE = 3
    }
}
