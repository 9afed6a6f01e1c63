/*
 * Listener for a card animation run: at start it shows the overlay at full alpha and raises the
 * image above it in drawing order, and at the end it hides the image.
 */
package app.tone

import android.animation.Animator
import android.view.View
import app.alerts.BaseAnimatorListener

internal class ToneCardFadeInListener(
    private val cardAnimator: ToneCardAnimator
) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        with(cardAnimator) {
            imageView.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animator) {
        with(cardAnimator) {
            overlayLayout.visibility = View.VISIBLE
            overlayLayout.alpha = 1f
            imageView.bringToFront()
        }
    }
}
