/*
 * Picasso callback for a downloaded tone image. On success it runs the caller's action. On error
 * it logs an ERROR entry with the emoji id through the loader's tracker, then runs the failure
 * action.
 */
package app.tone

import com.wellaro.tracking.sumologic.SumoLogicTracker
import com.squareup.picasso.Callback

internal class ToneImageCallback(
    private val onSuccess: () -> Unit,
    private val toneImageLoader: ToneImageLoader,
    private val emojiId: String,
    private val onFailure: () -> Unit
) : Callback {
    override fun onError(e: Exception) {
        toneImageLoader.sumoLogicTracker.sendToneDetectionLog(
            SumoLogicTracker.LogLevel.ERROR,
            "Tone image not found on the server$emojiId"
        )
        onFailure.invoke()
    }

    override fun onSuccess() {
        onSuccess.invoke()
    }
}
