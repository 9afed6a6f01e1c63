/*
 * Listener for a card animation run: at start it shows the image at full alpha above the overlay.
 * At the end it hides the overlay and schedules a reset of the card on the shared handler after
 * DISMISS_DELAY_MS.
 */
package app.tone

import android.animation.Animator
import android.view.View
import app.alerts.BaseAnimatorListener

internal class ToneCardFadeOutListener(
    private val cardAnimator: ToneCardAnimator
) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        with(cardAnimator) {
            overlayLayout.visibility = View.GONE
            handler.postDelayed(Runnable {
                // Passing null removes every pending callback and message on this handler, not
                // only this one, so other delayed work posted to it is dropped as well.
                handler.removeCallbacksAndMessages(null)
                // Resets only when the overlay's tag equals 0; any other tag, including null,
                // leaves the views as they are.
                if (overlayLayout.tag == ToneCardAnimator.ZERO) {
                    imageView.visibility = View.GONE
                    imageView.alpha = 0f
                    overlayLayout.alpha = 1f
                }
            }, ToneCardAnimator.DISMISS_DELAY_MS)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        with(cardAnimator) {
            imageView.visibility = View.VISIBLE
            imageView.alpha = 1f
            overlayLayout.bringToFront()
        }
    }
}
