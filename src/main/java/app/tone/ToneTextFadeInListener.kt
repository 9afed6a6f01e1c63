/*
 * Listener for a text swap: at start it makes primaryText visible at full alpha. At the end it
 * hides secondaryText and clears the animator's isAnimating flag. A null primaryText is skipped.
 */
package app.tone

import android.animation.Animator
import android.view.View
import app.alerts.BaseAnimatorListener

internal class ToneTextFadeInListener(
    private val textAnimator: ToneTextAnimator
) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        with(textAnimator) {
            secondaryText.visibility = View.GONE
            isAnimating = false
        }
    }

    override fun onAnimationStart(animation: Animator) {
        with(textAnimator) {
            primaryText?.visibility = View.VISIBLE
            primaryText?.alpha = 1f
        }
    }
}
