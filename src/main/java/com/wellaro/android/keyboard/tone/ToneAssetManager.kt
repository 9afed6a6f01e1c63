/*
 * Puts a tone icon into an ImageView and reports the outcome through two callbacks. An emoji id
 * that maps to a bundled drawable is set at once, and onSuccess fires synchronously. Any other id
 * is logged and then loaded asynchronously with Picasso from a remote path built from the id and
 * the screen density. In that case the fallback drawable is shown on error, and onSuccess or
 * onFailure fires only when the load finishes. The class keeps no state between calls beyond two
 * constant strings.
 */
package com.wellaro.android.keyboard.tone

import android.widget.ImageView
import com.wellaro.logging.FELoggerService
import com.wellaro.utils.getDensityName
import com.wellaro.utils.setVectorCompatDrawable
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ToneAssetManager {

    /**
     * This suffix ends every remote asset path built by getToneAssetUrl.
     */
    private val EXTENSION_PNG: String = ".png"
    /**
     * The log text is prefixed directly to the emoji id, with no separator, when a remote fetch is
     * logged.
     */
    private val TONE_IMAGE_FETCH_FROM_SERVER = "Fetching Tone image from the server"

    /**
     * The fallbackImage defaults to the Joyful drawable. It is used only on the remote path, as
     * Picasso's error image.
     */
    fun setToneImage(
        imageView: ImageView,
        emojiId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
        fallbackImage: Int = ToneType.Joyful.asset
    ) {
        // Resolves the id against the fixed table in getToneDetected. An unmatched id yields -1.
        val toneDetected = getToneDetected(emojiId)
        // Any result other than ToneType.None.asset counts as a bundled drawable, so the remote
        // fetch is skipped.
        if (toneDetected != ToneType.None.asset) {
            imageView.setVectorCompatDrawable(toneDetected)
            onSuccess()
        } else {
            // Logging happens before the request starts, so the fetch is recorded even if it later
            // fails.
            logSettingRemoteToneImage(imageView, emojiId)
            setRemoteToneImage(imageView, emojiId, fallbackImage, onSuccess, onFailure)
        }
    }

    private fun logSettingRemoteToneImage(imageView: ImageView, emojiId: String) {
        FELoggerService.sendGenericLog(
            imageView.context,
            FELoggerService.LogType.TONE_DETECTION,
            "INFO",
            "$TONE_IMAGE_FETCH_FROM_SERVER$emojiId",
        )
    }

    private fun setRemoteToneImage(
        ivToneAsset: ImageView,
        emojiId: String,
        fallbackImage: Int,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The image view supplies both the target and, through getToneAssetUrl, the
        // density-specific path. If the load fails, Picasso shows fallbackImage before onFailure
        // is invoked.
        Picasso.get()
            .load(ivToneAsset.getToneAssetUrl(emojiId))
            .error(fallbackImage)
            .into(
                ivToneAsset,
                object : Callback {
                    // Forwards Picasso's success to the caller's onSuccess.
                    override fun onSuccess() {
                        onSuccess.invoke()
                    }

                    // The exception is not passed on; the caller learns only that the load failed.
                    override fun onError(e: java.lang.Exception) {
                        onFailure.invoke()
                    }
                }
            )
    }

    /**
     * The path has the form host/emoji/v1/<emojiId>.<densityName>.png, so one emoji has a separate
     * file for each density bucket.
     */
    private fun ImageView.getToneAssetUrl(emojiId: String): String {
        val emojisHost = "https://assets.wellaro.com"
        return "${emojisHost}/emoji/v1/${emojiId}.${getDensityName()}${EXTENSION_PNG}"
    }

    /**
     * Maps an emoji string to the drawable of the ToneType whose emoji equals it. The first
     * matching branch wins, and any other string yields -1.
     */
    private fun getToneDetected(name: String): Int = when (name) {
        ToneType.Joyful.emoji -> ToneType.Joyful.asset
        ToneType.Confident.emoji -> ToneType.Confident.asset
        ToneType.Worried.emoji -> ToneType.Worried.asset
        ToneType.Surprised.emoji -> ToneType.Surprised.asset
        ToneType.Sad.emoji -> ToneType.Sad.asset
        ToneType.Dismayed.emoji -> ToneType.Dismayed.asset
        ToneType.Angry.emoji -> ToneType.Angry.asset
        ToneType.Dissatisfied.emoji -> ToneType.Dissatisfied.asset
        ToneType.Forceful.emoji -> ToneType.Forceful.asset
        ToneType.Anticipatory.emoji -> ToneType.Anticipatory.asset
        ToneType.Appreciative.emoji -> ToneType.Appreciative.asset
        ToneType.Unassuming.emoji -> ToneType.Unassuming.asset
        ToneType.Accusatory.emoji -> ToneType.Accusatory.asset
        ToneType.Disheartening.emoji -> ToneType.Disheartening.asset
        ToneType.Egocentric.emoji -> ToneType.Egocentric.asset
        ToneType.Confused.emoji -> ToneType.Confused.asset
        ToneType.Concerned.emoji -> ToneType.Concerned.asset
        ToneType.Admiring.emoji -> ToneType.Admiring.asset
        ToneType.Excited.emoji -> ToneType.Excited.asset
        ToneType.Encouraging.emoji -> ToneType.Encouraging.asset
        ToneType.Regretful.emoji -> ToneType.Regretful.asset
        ToneType.Curious.emoji -> ToneType.Curious.asset
        ToneType.Optimistic.emoji -> ToneType.Optimistic.asset
        ToneType.Anxious.emoji -> ToneType.Anxious.asset
        ToneType.Neutral.emoji -> ToneType.Neutral.asset
        ToneType.Informal.emoji -> ToneType.Informal.asset
        ToneType.Formal.emoji -> ToneType.Formal.asset
        ToneType.Bored.emoji -> ToneType.Bored.asset
        ToneType.Analytical.emoji -> ToneType.Analytical.asset
        ToneType.Expressionless.emoji -> ToneType.Expressionless.asset
        ToneType.Smiling.emoji -> ToneType.Smiling.asset
        ToneType.Skeptical.emoji -> ToneType.Skeptical.asset
        ToneType.Gloomy.emoji -> ToneType.Gloomy.asset
        ToneType.Empathetic.emoji -> ToneType.Empathetic.asset
        ToneType.Defensive.emoji -> ToneType.Defensive.asset
        ToneType.Frank.emoji -> ToneType.Frank.asset
        ToneType.Loving.emoji -> ToneType.Loving.asset
        ToneType.Compassionate.emoji -> ToneType.Compassionate.asset
        ToneType.Apologetic.emoji -> ToneType.Apologetic.asset
        ToneType.Cautionary.emoji -> ToneType.Cautionary.asset
        ToneType.Uncertain.emoji -> ToneType.Uncertain.asset
        ToneType.Diplomatic.emoji -> ToneType.Diplomatic.asset
        ToneType.Constructive.emoji -> ToneType.Constructive.asset
        ToneType.Direct.emoji -> ToneType.Direct.asset
        ToneType.Objective.emoji -> ToneType.Objective.asset
        ToneType.Idea.emoji -> ToneType.Idea.asset
        ToneType.Informative.emoji -> ToneType.Informative.asset
        ToneType.AttentionSkip.emoji -> ToneType.AttentionSkip.asset
        ToneType.AttentionRead.emoji -> ToneType.AttentionRead.asset
        ToneType.Sparkles.emoji -> ToneType.Sparkles.asset
        ToneType.Urgent.emoji -> ToneType.Urgent.asset
        else -> -1
    }

}
