/*
 * On animation end, or on cancel routed here by the base class, resets the view's top card, then
 * swaps cards.
 */
package app.alerts

import android.animation.Animator
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class SuggestionHideListener(val view: AlertsSuggestionView) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.resetTopCard(view.topBinding)
        view.swapCards()
    }
}
