/*
 * Plays a two-phase swap between a tone view and a green background view. The entry set shrinks
 * the background, fades it out and grows the tone view back to full size, and the exit set mirrors
 * those steps to hide the tone view again. Both animator sets are built once at construction and
 * reused on every run. startEntryAnimation is the public trigger, and its end listener schedules
 * the exit set 4000 ms later. Listeners set visibility, alpha and drawing order at the start and
 * end of each phase.
 */
package com.wellaro.android.keyboard.toppanel.glogo

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import com.wellaro.android.keyboard.toppanel.alerts.DefaultAnimatorListener

// Class to handle Emoji Tone animations
class ToneEmojiAnimation(private val toneView: View, private val gLogoGreenBg: View) {

    /**
     * A zero duration makes the pre-scale an instant jump to 0.65, so the view starts shrunken
     * while the sequential part runs alongside it.
     */
    private var SCALE_PRE_ANIMATION_DURATION = 0L // in milliseconds
    private val SCALE_ANIMATION_DURATION = 100L // in milliseconds
    private val SCALE_DOWN_VALUE = 0.65f
    private val SCALE_DEFAULT_VALUE = 1.0f
    private var FADE_OUT_VALUE = 0.0f
    private val FADE_DEFAULT_VALUE = 1.0f
    private val FADE_DURATION = 10L // in milliseconds
    private val EXIT_ANIMATION_DELAY = 4000L // in milliseconds
    private val entryAnimationSet = AnimatorSet()
    private var exitAnimationSet = AnimatorSet()

    /**
     * The sets must be built here, because startEntryAnimation only starts the prebuilt
     * entryAnimationSet and the exit code only starts exitAnimationSet.
     */
    init {
        setUpEntryAnimation()
        setUpExitAnimation()
        resetToneTag()
    }

    fun resetToneTag() {
        toneView.tag = null
    }

    private fun setUpExitAnimation() {
        exitAnimationSet.interpolator = LinearInterpolator()

        exitAnimationSet.playTogether(
            scaleAnimation(
                view = gLogoGreenBg,
                scaleValue = SCALE_DOWN_VALUE,
                duration = SCALE_PRE_ANIMATION_DURATION
            ),
            getToneAnimatorSet(entryAnimation = false)
        )
    }

    private fun setUpEntryAnimation() {
        entryAnimationSet.interpolator = LinearInterpolator()

        entryAnimationSet.playTogether(
            scaleAnimation(
                view = toneView,
                scaleValue = SCALE_DOWN_VALUE,
                duration = SCALE_PRE_ANIMATION_DURATION
            ),
            getToneAnimatorSet(entryAnimation = true)
        )
    }

    /**
     * In entry order, the background shrinks to 0.65 over 100 ms, fades out in 10 ms, and then the
     * tone view grows to 1.0 over 100 ms, about 210 ms in all; exit runs the same steps with the
     * two views swapped.
     */
    private fun getToneAnimatorSet(entryAnimation: Boolean): Animator {
        return AnimatorSet().apply {
            if (entryAnimation) {
                playSequentially(
                    scaleAnimation(
                        view = gLogoGreenBg,
                        scaleValue = SCALE_DOWN_VALUE,
                        duration = SCALE_ANIMATION_DURATION
                    ),
                    fade(view = gLogoGreenBg),
                    scaleAnimation(
                        view = toneView,
                        scaleValue = SCALE_DEFAULT_VALUE,
                        duration = SCALE_ANIMATION_DURATION
                    )
                )
            } else {
                playSequentially(
                    scaleAnimation(
                        view = toneView,
                        scaleValue = SCALE_DOWN_VALUE,
                        duration = SCALE_ANIMATION_DURATION
                    ),
                    fade(view = toneView),
                    scaleAnimation(
                        view = gLogoGreenBg,
                        scaleValue = SCALE_DEFAULT_VALUE,
                        duration = SCALE_ANIMATION_DURATION
                    )
                )
            }
        }
    }

    private fun fade(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", FADE_DEFAULT_VALUE, FADE_OUT_VALUE).apply {
            duration = FADE_DURATION
        }
    }

    /**
     * Each single-value ObjectAnimator animates from the view's current scale to scaleValue, so
     * the starting size is whatever the view shows when the set starts.
     */
    private fun scaleAnimation(view: View, scaleValue: Float, duration: Long): Animator {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleValue).apply {
            this.duration = duration
            this.repeatMode = ObjectAnimator.REVERSE
        }

        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleValue).apply {
            this.duration = duration
            this.repeatMode = ObjectAnimator.REVERSE
        }

        return AnimatorSet().apply {
            playTogether(scaleX, scaleY)
        }
    }

    fun startEntryAnimation() {
        // Clearing listeners first stops repeated calls from stacking handlers that would each
        // schedule another exit.
        entryAnimationSet.removeAllListeners()
        entryAnimationSet.addListener(object : DefaultAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                toneView.visibility = View.VISIBLE
                toneView.alpha = FADE_DEFAULT_VALUE
                gLogoGreenBg.bringToFront()
            }

            override fun onAnimationEnd(animation: Animator) {
                // Hiding the faded background and then scheduling the exit ties the exit phase to
                // each end of the entry set.
                gLogoGreenBg.visibility = View.GONE
                startExitAnimation()
            }
        })
        entryAnimationSet.start()
    }

    private fun startExitAnimation() {
        // The exit starts 4000 ms after the entry ends and is posted on the looper of the thread
        // running this listener.
        Handler().postDelayed({
            exitAnimationSet.removeAllListeners()
            exitAnimationSet.addListener(object : DefaultAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    gLogoGreenBg.visibility = View.VISIBLE
                    gLogoGreenBg.alpha = FADE_DEFAULT_VALUE
                    // Bringing the tone view forward keeps it drawn over the background while it
                    // shrinks and fades.
                    toneView.bringToFront()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The tone view ends hidden at alpha 0, and the next entry start restores its
                    // visibility and alpha.
                    toneView.visibility = View.GONE
                }
            })
            exitAnimationSet.start()
        }, EXIT_ANIMATION_DELAY)
    }
}
