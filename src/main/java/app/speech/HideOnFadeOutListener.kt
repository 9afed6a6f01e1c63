/*
 * Hides the speech panel with GONE when an animation ends with the panel's currentAlpha at zero;
 * the other animator callbacks do nothing.
 */
package app.speech

import android.animation.Animator
import android.view.View
import co.quavinia.fleksy.core.speech.SpeechPanel

class HideOnFadeOutListener(private val panel: SpeechPanel) : Animator.AnimatorListener {

  override fun onAnimationEnd(animator: Animator) {
    if (panel.currentAlpha == 0f) {
      panel.visibility = View.GONE
    }
  }

  override fun onAnimationCancel(animator: Animator) {
  }

  override fun onAnimationRepeat(animator: Animator) {
  }

  override fun onAnimationStart(animator: Animator) {
  }
}
