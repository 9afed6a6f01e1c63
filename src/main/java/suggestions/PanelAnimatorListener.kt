package suggestions

import android.animation.Animator
import co.quavinia.fleksy.core.suggestions.SuggestionsPanel

internal class PanelAnimatorListener(private val panel: SuggestionsPanel) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    /**
     * Only end, not cancel, runs the follow-up; J is cleared before calling a, so each set J
     * triggers it once.
     */
    override fun onAnimationEnd(animator: Animator) {
        if (panel.J) {
            panel.J = false
            panel.a(panel.C, 300L)
        }
    }
}
