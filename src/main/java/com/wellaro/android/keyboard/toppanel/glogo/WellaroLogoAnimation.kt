/*
 * Makes a view pulse by scaling it towards 1.05 and 0.95 around its normal scale of 1. start and
 * stop drive one AnimatorSet built at construction. stop puts the scale back to 1, because
 * cancelling leaves the view at whatever scale it had reached.
 */
package com.wellaro.android.keyboard.toppanel.glogo

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

internal class WellaroLogoAnimation(private val gLogo: View) {

    private val SCALE_ANIMATION_DURATION = 300L
    private val SCALE_UP_VALUE = 1.05f
    private val SCALE_DEFAULT_VALUE = 1f
    private val SCALE_DOWN_VALUE = 0.95f

    /**
     * The interpolator set on the AnimatorSet applies to each child, giving constant-speed
     * scaling.
     */
    var pulseAnimatorSet: AnimatorSet = AnimatorSet().apply {
        interpolator = LinearInterpolator()
        playSequentially(scaleAnimation(SCALE_UP_VALUE), scaleAnimation(SCALE_DOWN_VALUE))
    }

    private fun scaleAnimation(scaleValue: Float): Animator {
        // With a single value, the animator runs from the view's current scale to scaleValue.
        val scaleX = ObjectAnimator.ofFloat(gLogo, "scaleX", scaleValue)
        val scaleY = ObjectAnimator.ofFloat(gLogo, "scaleY", scaleValue)

        scaleX.duration = SCALE_ANIMATION_DURATION
        scaleY.duration = SCALE_ANIMATION_DURATION

        // Each child runs 300 ms per direction and repeats forever, reversing each cycle, so it
        // never finishes by itself.
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE

        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatMode = ValueAnimator.REVERSE

        val scaleUp = AnimatorSet()
        scaleUp.playTogether(scaleX, scaleY)
        return scaleUp
    }

    fun start() {
        pulseAnimatorSet.start()
    }

    fun stop() {
        // The reset happens only while the set is running, so calling stop on an idle animation
        // leaves the scale untouched.
        if (pulseAnimatorSet.isRunning) {
            pulseAnimatorSet.cancel()
            resetGLogo()
        }
    }

    private fun resetGLogo() {
        gLogo.scaleX = SCALE_DEFAULT_VALUE
        gLogo.scaleY = SCALE_DEFAULT_VALUE
    }
}
