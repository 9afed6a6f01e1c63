/*
 * Each invoke builds a new 250 ms decelerating animator that slides the given panel and, on end,
 * lets PanelAnimatorListener slide it back.
 */
package suggestions

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import co.quavinia.fleksy.core.suggestions.SuggestionsPanel

internal class PanelAnimatorFactory(private val panel: SuggestionsPanel) : Function0<ValueAnimator> {
    override fun invoke(): ValueAnimator = ValueAnimator().apply {
        interpolator = DecelerateInterpolator()
        duration = 250L
        addUpdateListener(AnimatorUpdateDispatcher(0, panel))
        addListener(PanelAnimatorListener(panel))
    }

}
