/*
 * Parses tone JSON with Gson and hands the resulting Tone to a CapiListener. It does so only while
 * the tone feature flag is on and the session is not being ignored. When the parsed tone has a
 * non-null action, each emotion is given a 1-to-5 calculatedConfidence before delivery. Parse
 * failures are logged at debug level, and the listener is not called. The ignore flag lives in the
 * companion, so ignoreToneForSession and resetSession affect every instance.
 */
package com.wellaro.android.keyboard.tone

import com.google.gson.GsonBuilder
import com.wellaro.android.keyboard.tone.models.Emotion
import com.wellaro.android.keyboard.tone.models.Tone
import com.wellaro.icore.CapiListener
import com.wellaro.logging.Logger
import com.wellaro.utils.FeatureConfig

class ToneDetection {

    companion object {
        /**
         * Shared by every instance, and stays set until resetSession clears it.
         */
        private var ignore: Boolean = false

        fun resetSession() {
            ignore = false
        }

        fun ignoreToneForSession() {
            ignore = true
        }

        fun getTopEmotion(tone: Tone): Emotion? {
            if (tone.emotions.isNotEmpty()) {
                // Sorting ascending and then reversing puts the highest confidence first. Among
                // tied values, the later emotion in the list comes out on top.
                val confidenceGreatestToLeast = tone.emotions.sortedBy { emotion ->
                    emotion.confidence
                }.reversed()
                return confidenceGreatestToLeast[0]
            } else return null
        }
    }

    private val gson by lazy { GsonBuilder().create() }
    private val TAG = ToneDetection::class.java.simpleName

    fun setTone(json: String, listener: CapiListener) {
        val isToneDetectionBridgeEnabled: Boolean = FeatureConfig.isToneDetectionEnabled()

        if (isToneDetectionBridgeEnabled && !ignore) {
            try {
                val tone = parseJson(json)
                listener.toneDetected(tone)
            } catch (exception: Exception) {
                Logger.debug(TAG, "Exception while Parsing JSON : $exception")
            }
        }
    }

    private fun parseJson(json: String): Tone {
        val tone = gson.fromJson(json, Tone::class.java)
        // Confidence buckets are computed only when the tone carries an action. Otherwise
        // calculatedConfidence is left as Gson produced it.
        if (tone.action != null) {
            calculateConfidence(tone.emotions)
        }
        return tone
    }

    private fun calculateConfidence(emotions: List<Emotion>) {
        // The sum of all raw confidences serves as the denominator for the share test in
        // getCalculatedConfidence.
        val totalIntensity = emotions.sumOf { it.confidence.toDouble() }
        emotions.forEach {
            val confidence = getCalculatedConfidence(it.confidence.toDouble(), totalIntensity)
            it.calculatedConfidence = confidence
        }
    }

    /**
     * Raw values below 0.2, 0.4 and 0.6 map to 1, 2 and 3. At 0.6 or above, an emotion holding
     * more than half the total gets 5, and otherwise 4. For example, 0.7 of a total of 1.2 is
     * about 0.58 and gives 5, while 0.7 of a total of 2.0 is 0.35 and gives 4.
     */
    private fun getCalculatedConfidence(confidence: Double, totalIntensity: Double): Int {
        return when {
            confidence < 0.2 -> 1
            confidence < 0.4 -> 2
            confidence < 0.6 -> 3
            confidence / totalIntensity > 0.5 -> 5
            else -> 4
        }
    }

}
