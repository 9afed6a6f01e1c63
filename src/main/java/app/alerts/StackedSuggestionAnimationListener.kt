/*
 * On animation end, binds the second-last suggestion to the top binding and the first suggestion
 * to the bottom binding. It then calls swapCards, followed by resetToBottom on the bottom binding.
 */
package app.alerts

import android.animation.Animator
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class StackedSuggestionAnimationListener(
    private val view: AlertsSuggestionView,
    private val event: AlertViewEvent
) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.bindSuggestion(event.secondLastSuggestion, view.topBinding)
        view.bindSuggestion(event.firstSuggestion, view.bottomBinding)
        view.swapCards()
        view.resetToBottom(view.bottomBinding)
    }
}
