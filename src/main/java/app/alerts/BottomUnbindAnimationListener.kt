/*
 * When its animation ends, resets the bottom binding through resetTopCard and leaves the top
 * binding untouched.
 */
package app.alerts

import android.animation.Animator
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class BottomUnbindAnimationListener(private val view: AlertsSuggestionView) :
    BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.resetTopCard(view.bottomBinding)
    }
}
