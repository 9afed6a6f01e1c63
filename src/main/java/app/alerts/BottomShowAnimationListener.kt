package app.alerts

import android.animation.Animator
import android.view.View
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class BottomShowAnimationListener(
    private val view: AlertsSuggestionView
) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        // rear stays hidden until the show animation ends, and then the cards swap.
        view.rearCard.visibility = View.VISIBLE
        view.swapCards()
    }
}
