/*
 * Builds enter and exit animations that swap two stacked text views by sliding them 50 pixels
 * vertically while crossfading. The sets are stored in companion fields, so
 * ToneTextFadeOutListener can start exitAnimations later without holding the instance. Each new
 * instance replaces the sets earlier ones built. When primaryText is null, only secondaryText
 * moves. The instance keeps the views, the handler and an isAnimating flag for the fade listeners.
 */
package app.tone

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import java.util.concurrent.TimeUnit

internal class ToneTextAnimator(
    primaryText: TextView?,
    secondaryText: TextView,
    handler: Handler
) {
    companion object {
        /**
         * Delay after a fade-out run ends before ToneTextFadeOutListener starts exitAnimations:
         * 2000 ms.
         */
        val LOOP_DELAY_MS = TimeUnit.MILLISECONDS.toMillis(2000)

        /**
         * Alpha changes finish in 100 ms while the slides take 300 ms, so the text is fully faded
         * in or out well before it stops moving.
         */
        private val ALPHA_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(100)

        private val TRANSLATION_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(300)

        /**
         * These sets are held by the companion and shared by all instances. Every constructed
         * instance replaces them with sets holding only its own animators.
         */
        var enterAnimations = AnimatorSet()
        var exitAnimations = AnimatorSet()

        private fun createAlphaAnimator(view: View, from: Float, to: Float) =
            ObjectAnimator.ofFloat(view, "alpha", from, to).apply {
                duration = ALPHA_DURATION_MS
            }

        private fun createTranslationAnimator(view: View, from: Float, to: Float) =
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, from, to)
            ).apply {
                duration = TRANSLATION_DURATION_MS
            }
    }

    /**
     * Set back to false by ToneTextFadeInListener when an animation ends.
     */
    var isAnimating: Boolean = false

    val primaryText = primaryText
    val secondaryText = secondaryText
    val handler = handler

    init {
        enterAnimations = AnimatorSet()
        enterAnimations.interpolator = LinearInterpolator()
        if(primaryText != null) {
            // Enter: secondary slides from -50 to its resting place and fades in, while primary
            // slides from 0 to 50 and fades out.
            primaryText.let { text ->
                enterAnimations.playTogether(
                    createTranslationAnimator(secondaryText, -50f, 0f),
                    createTranslationAnimator(text, 0f, 50f),
                    createAlphaAnimator(secondaryText, 0f, 1f),
                    createAlphaAnimator(text, 1f, 0f)
                )
            }
        }
        else {
            // With no primary text, only the secondary view slides in and fades in.
            enterAnimations.playTogether(
                createTranslationAnimator(secondaryText, -50f, 0f),
                createAlphaAnimator(secondaryText, 0f, 1f)
            )
        }

        exitAnimations = AnimatorSet()
        exitAnimations.interpolator = LinearInterpolator()
        if(primaryText != null) {
            // Exit reverses enter: primary slides from 50 back to 0 and fades in, while secondary
            // rises to -50 and fades out.
            primaryText.let { text ->
                exitAnimations.playTogether(
                    createTranslationAnimator(text, 50f, 0f),
                    createTranslationAnimator(secondaryText, 0f, -50f),
                    createAlphaAnimator(text, 0f, 1f),
                    createAlphaAnimator(secondaryText, 1f, 0f)
                )
            }
        }
        else {
            exitAnimations.playTogether(
                createTranslationAnimator(secondaryText, 0f, -50f),
                createAlphaAnimator(secondaryText, 1f, 0f)
            )
        }
    }
}
