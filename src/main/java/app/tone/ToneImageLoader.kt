/*
 * Puts a tone emoji into an ImageView, preferring a bundled drawable and falling back to a
 * download. The id is matched by name against WritingTone, and a known tone is set directly. An
 * unknown id is mapped to None and fetched with Picasso from a density-specific path under
 * baseUrl(). Joyful's asset is shown if that fetch fails, and ToneImageCallback reports the
 * outcome.
 */
package app.tone

import android.content.Context
import android.widget.ImageView
import app.product.ProductConfig
import app.util.ViewUtils
import com.wellaro.tracking.sumologic.SumoLogicTracker
import com.squareup.picasso.Picasso

class ToneImageLoader(val sumoLogicTracker: SumoLogicTracker) {

    fun loadEmojiImage(
        imageView: ImageView?,
        emojiId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        val loadingImage = WritingTone.Joyful.asset
        // Enum valueOf needs an exact, case-sensitive constant name; any other id throws and is
        // mapped to None.
        val resId = try {
            WritingTone.valueOf(emojiId).asset
        } catch (e: IllegalArgumentException) {
            WritingTone.None.asset
        }

        // A null view also enters this branch: the fetch is logged, but nothing loads and neither
        // callback runs.
        if (resId == WritingTone.None.asset || imageView == null) {
            sumoLogicTracker.sendToneDetectionLog(
                SumoLogicTracker.LogLevel.INFO,
                "Fetching Tone image from the server $emojiId"
            )

            imageView?.let {
                Picasso.get().load(
                    "${baseUrl()}emoji/v1/$emojiId.${getLDPIAsset(it.context)}.png"
                ).error(loadingImage).into(
                    it,
                    ToneImageCallback(
                        onFailure = onFailure,
                        onSuccess = onSuccess,
                        emojiId = emojiId,
                        toneImageLoader = this
                    )
                )
            }
        } else {
            ViewUtils.setImageResource(imageView, resId)
            onSuccess.invoke()
        }
    }

    /**
     * Maps screen density to a bucket name by taking the first threshold it reaches, so 2.625
     * gives xhdpi and 0.75 gives ldpi.
     */
    private fun getLDPIAsset(context: Context) : String {
        val density = context.resources.displayMetrics.density.toDouble()
        return when {
            density >= 4.0 -> "xxxhdpi"
            density >= 3.0 -> "xxhdpi"
            density >= 2.0 -> "xhdpi"
            density >= 1.5 -> "hdpi"
            density >= 1.0 -> "mdpi"
            else -> "ldpi"
        }
    }

    companion object {
        /** The tone image server on the TEST environment: a server on this machine. */
        @Volatile
        var testBaseUrl: String = "http://localhost:8080/"

        /**
         * Evaluated on every load, so a change to the environment or to testBaseUrl affects the
         * next request.
         */
        fun baseUrl(): String =
            if (ProductConfig.environment.value == ProductConfig.Environment2.TEST) testBaseUrl else "https://assets.example/"
    }
}
