package app.glogo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

/**
 * A class that handles pulse animations for UI images, such as a grammar icon.
 *
 * @param target The ImageView that will be animated.
 */
internal class GLogoPulseAnimator(
    internal val logoView: ImageView // Target Image View for scaling.
) {
    companion object {
        // The duration of each scale animator in milliseconds.
        private const val ANIMATION_DURATION_MS: Long = 300
        // The pulse scale for the animation.
        private const val PULSE_SCALE: Float = 1.05f
        // The neutral scale of the target.
        private const val PULSE_BEFORE_SCALE: Float = 1.0f
    }

    // An AnimatorSet that contains all the animations.
    /** The scale the logo returns to when the pulse is cancelled. */
    internal val restingScale = PULSE_BEFORE_SCALE

    internal var animatorSet = AnimatorSet().apply {
        // Setting the interpolator of the animation set to LinearInterpolator.
        interpolator = LinearInterpolator()
        // Adding pulse animations to the animation set. The pulse animations
        // are going to be applied sequentially: first the grow pulse, then
        // the shrink pulse.
        playSequentially(
            createPulse(PULSE_SCALE),
            createPulse(0.95f)
        )
    }

    /**
     * Creates a pulse animation that scales the target on both axes together.
     * Each axis animator repeats infinitely in reverse mode.
     *
     * @param scale The pulse scale.
     */
    private fun createPulse(scale: Float) = AnimatorSet().apply {
        // Both axes animate together so the image scales uniformly. The names scaleX and scaleY
        // are resolved to the View's setters by property name.
        playTogether(
            ObjectAnimator.ofFloat(logoView, "scaleX", scale).apply {
                // Duration applies to each direction of a cycle, not to the full there-and-back
                // pulse.
                duration = ANIMATION_DURATION_MS
                repeatCount = ObjectAnimator.INFINITE
                // With one target value the animation starts from the current scale, so REVERSE
                // goes from 1.0 to 1.05 and back in 600 ms.
                repeatMode = ObjectAnimator.REVERSE
            },
            ObjectAnimator.ofFloat(logoView, "scaleY", scale).apply {
                // Kept identical to the X animator, because differing timing would distort the
                // aspect ratio during a pulse.
                duration = ANIMATION_DURATION_MS
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
        )
    }
}
