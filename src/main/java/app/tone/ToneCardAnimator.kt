/*
 * Builds two reusable animator sets that swap which of two views is shown on a card: an image and
 * an overlay layout. primaryAnimator shrinks and hides the overlay, then grows the image back to
 * full scale. secondaryAnimator does the mirror swap toward the overlay. Both sets are built once
 * in the constructor and only hold references to the views, so callers start them and attach
 * listeners such as the card fade listeners, which set visibility and drawing order around each
 * run. The handler is not used here; it is shared with those listeners for a delayed reset.
 */
package app.tone

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import java.util.concurrent.TimeUnit

class ToneCardAnimator(
    val imageView: ImageView,
    val overlayLayout: RelativeLayout,
    val handler: Handler
) {
    companion object {
        /**
         * Converting milliseconds to milliseconds leaves the number unchanged, so each of these
         * values is simply its literal in ms.
         */
        private val SCALE_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(100)

        /**
         * Zero, used below as the duration of the opening scale-down, so a view jumps straight to
         * 0.65 the moment its set starts.
         */
        private val START_DELAY_MS = TimeUnit.MILLISECONDS.toMillis(0)

        private val ALPHA_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(10)

        /**
         * Public so ToneCardFadeOutListener can wait 4000 ms after a fade-out before resetting the
         * views.
         */
        val DISMISS_DELAY_MS = TimeUnit.MILLISECONDS.toMillis(4000)

        /**
         * Compared with overlayLayout.tag in ToneCardFadeOutListener; the delayed reset runs only
         * when that tag equals the boxed Int 0.
         */
        const val ZERO = 0

        /**
         * Scales a view on both axes in parallel. With a single value, each ObjectAnimator starts
         * from the view's current scale, so passing 0.65f to a view at 1f shrinks it to 65% over
         * duration ms.
         */
        private fun createScaleAnimator(target: View, scale: Float, duration: Long) =
            ObjectAnimator.ofFloat(
                target,
                "scaleX", scale
            ).apply {
                this.duration = duration
                repeatMode = ValueAnimator.REVERSE
            }.let {
                val scaleYAnimator = ObjectAnimator.ofFloat(
                    target,
                    "scaleY", scale
                ).apply {
                    this.duration = duration
                    repeatMode = ValueAnimator.REVERSE
                }

                AnimatorSet().apply { playTogether(it, scaleYAnimator) }
            }
    }

    var primaryAnimator: AnimatorSet
    private var secondaryAnimator: AnimatorSet

    init {
        // Snaps the image to 0.65 at once while the crossfade shrinks and hides the overlay, then
        // grows the image back to 1.
        primaryAnimator = AnimatorSet().apply {
            interpolator = LinearInterpolator()
            playTogether(
                createScaleAnimator(
                    target = imageView,
                    scale = 0.65f,
                    duration = START_DELAY_MS,
                ),

                createCrossfadeAnimator(
                    isFadeOut = true
                )
            )
        }

        // Mirror of the primary set: snaps the overlay to 0.65 while the crossfade hides the
        // image, then grows the overlay to full size.
        secondaryAnimator = AnimatorSet().apply {
            interpolator = LinearInterpolator()
            playTogether(
                createScaleAnimator(
                    target = overlayLayout,
                    scale = 0.65f,
                    duration = START_DELAY_MS,
                ),
                createCrossfadeAnimator(
                    isFadeOut = false,
                )
            )
        }

        imageView.tag = null
    }

    // Shrink the outgoing view, fade it out, then scale the incoming view back to full size.
    // [isFadeOut] picks whether the overlay or the image goes out.
    private fun createCrossfadeAnimator(isFadeOut: Boolean) =
        AnimatorSet().apply {

            // The three steps run one after another, so 100 + 10 + 100 ms gives a swap of about
            // 210 ms, with the overlay going out and the image returning.
            if (isFadeOut) {
                playSequentially(
                    createScaleAnimator(
                        target = overlayLayout,
                        scale = 0.65f,
                        duration = SCALE_DURATION_MS,
                    ),
                    ObjectAnimator.ofFloat(overlayLayout, "alpha", 1f, 0f).apply {
                        duration = ALPHA_DURATION_MS
                    },
                    createScaleAnimator(
                        target = imageView,
                        scale = 1f,
                        duration = SCALE_DURATION_MS,
                    )
                )
            } else {
                // Same 210 ms sequence in the other direction: the image shrinks and fades out,
                // then the overlay scales back to 1.
                playSequentially(
                    createScaleAnimator(
                        target = imageView,
                        scale = 0.65f,
                        duration = SCALE_DURATION_MS,
                    ),
                    ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).apply {
                        duration = ALPHA_DURATION_MS
                    },
                    createScaleAnimator(
                        target = overlayLayout,
                        scale = 1f,
                        duration = SCALE_DURATION_MS,
                    )
                )
            }
        }
}
