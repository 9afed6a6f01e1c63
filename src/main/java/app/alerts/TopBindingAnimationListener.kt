/*
 * On animation end, resets the top binding and then calls refresh on animationEndHandler, but only
 * when that handler is set.
 */
package app.alerts

import android.animation.Animator
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class TopBindingAnimationListener(private val view: AlertsSuggestionView) :
    BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.resetTopCard(view.topBinding)
        view.animationEndHandler?.refresh()
    }
}
