/*
 * Listener for the opposite text swap: at start it shows secondaryText at full alpha. At the end
 * it hides primaryText and schedules the companion's exitAnimations on the shared handler.
 */
package app.tone

import android.animation.Animator
import android.view.View
import app.alerts.BaseAnimatorListener

internal class ToneTextFadeOutListener(
    private val textAnimator: ToneTextAnimator
) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        with(textAnimator) {
            primaryText?.visibility = View.GONE
            // The companion field is read when the delay expires, so this starts whichever set the
            // most recent ToneTextAnimator built.
            handler.postDelayed(
                Runnable { ToneTextAnimator.exitAnimations.start() },
                ToneTextAnimator.LOOP_DELAY_MS
            )
        }
    }

    override fun onAnimationStart(animation: Animator) {
        with(textAnimator) {
            secondaryText.visibility = View.VISIBLE
            secondaryText.alpha = 1f
        }
    }
}
