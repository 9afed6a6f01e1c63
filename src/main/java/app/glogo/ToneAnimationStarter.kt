/*
 * A callback that runs onComplete, starts the primary tone animator with a fade-out listener if a
 * tone animation exists, then stores the emotion on the presenter.
 */
package app.glogo

import app.tone.ToneCardFadeOutListener
import com.wellaro.sdk.core.tone.models.Emotion

internal class ToneAnimationStarter(
  private val onComplete: () -> Unit,
  private val presenter: GLogoPresenter,
  private val emotion: Emotion
) : () -> Unit {
  override fun invoke() {
    onComplete()
    presenter.logoView?.toneAnimation?.let { toneAnimation ->
      with(toneAnimation.primaryAnimator) {
        addListener(ToneCardFadeOutListener(toneAnimation))
        start()
      }
    }
    presenter.emotion = emotion
  }
}
