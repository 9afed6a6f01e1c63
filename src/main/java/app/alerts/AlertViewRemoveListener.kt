/*
 * When its animation ends, calls swapCards on the alerts view and resets or binds nothing.
 */
package app.alerts

import android.animation.Animator
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class AlertViewRemoveListener(
    private val view: AlertsSuggestionView
) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.swapCards()
    }
}
