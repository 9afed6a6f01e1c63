package app.speech

import android.animation.ValueAnimator
import co.quavinia.fleksy.core.speech.SpeechPanel

class AlphaUpdateListener(private val panel: SpeechPanel) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
    // currentAlpha mirrors the animated alpha so other code can read the current fade level.
    panel.currentAlpha = valueAnimator.animatedValue as Float
    panel.alpha = panel.currentAlpha
    panel.postInvalidate()
  }
}
