/*
 * When the animation ends, resets the bottom binding first and then the top binding, both through
 * resetTopCard.
 */
package app.alerts

import android.animation.Animator
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class BothBindingsAnimationListener(
    private val view: AlertsSuggestionView
) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.resetTopCard(view.bottomBinding)
        view.resetTopCard(view.topBinding)
    }
}
