package suggestions

import android.animation.Animator
import co.quavinia.fleksy.core.suggestions.SuggestionsPanel

internal class PanelAnimatorListener(private val panel: SuggestionsPanel) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    /**
     * Only end, not cancel, runs the follow-up; messageShown is cleared before calling slideTo, so
     * each set messageShown triggers it once.
     */
    override fun onAnimationEnd(animator: Animator) {
        if (panel.messageShown) {
            panel.messageShown = false
            panel.slideTo(panel.slideBackIndex, 300L)
        }
    }
}
