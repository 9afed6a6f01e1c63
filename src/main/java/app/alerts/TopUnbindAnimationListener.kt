/*
 * When its animation ends, resets the top binding through resetTopCard and does nothing else.
 */
package app.alerts

import android.animation.Animator
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class TopUnbindAnimationListener(private val view: AlertsSuggestionView) :
    BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.resetTopCard(view.topBinding)
    }
}
