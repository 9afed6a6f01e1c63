/*
 * On animation end, resets the top binding, binds the event's first suggestion to the bottom
 * binding, and then calls swapCards, in that order.
 */
package app.alerts

import android.animation.Animator
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class SingleSuggestionAnimationListener(
    private val view: AlertsSuggestionView,
    private val event: AlertViewEvent
) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.resetTopCard(view.topBinding)
        view.bindSuggestion(event.firstSuggestion, view.bottomBinding)
        view.swapCards()
    }
}
