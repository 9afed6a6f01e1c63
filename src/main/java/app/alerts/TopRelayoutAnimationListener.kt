/*
 * On animation end, requests a layout of the top card and binds the second-last suggestion to the
 * top binding. It then calls swapCards, followed by resetToBottom on the bottom binding.
 */
package app.alerts

import android.animation.Animator
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class TopRelayoutAnimationListener(private val view: AlertsSuggestionView, private val event: AlertViewEvent) :
    BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.topCard.requestLayout()
        view.bindSuggestion(event.secondLastSuggestion, view.topBinding)
        view.swapCards()
        view.resetToBottom(view.bottomBinding)
    }
}
