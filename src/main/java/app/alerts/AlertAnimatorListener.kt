package app.alerts

import android.animation.Animator
import android.view.View

import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class AlertAnimatorListener(private val suggestionView: AlertsSuggestionView) :
  BaseAnimatorListener() {
  /**
   * rear becomes visible only once the animation has finished.
   */
  override fun onAnimationEnd(animation: Animator) {
    suggestionView.apply {
      rearCard.visibility = View.VISIBLE
    }
  }
}
