package com.wellaro.sdk.core.tone

import com.wellaro.sdk.core.tone.models.Emotion

/**
 * Picks the tones to show from a CAPI emotions message: the named ones, most confident first.
 * Null when none is left.
 */
class ToneDetection {
    fun handleTone(emotions: List<Emotion>?): List<Emotion>? =
        emotions
            ?.filter { it.name.isNotBlank() }
            ?.sortedByDescending { it.confidence }
            ?.take(MAX_TONES)
            ?.ifEmpty { null }

    companion object {
        const val MAX_TONES = 3
    }
}
