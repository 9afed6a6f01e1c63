/*
 * Routes each animation frame by kind: kind 0 slides a SuggestionsPanel horizontally by the
 * animated value, and any other kind asks a custom hover style's listener to redraw.
 */
package suggestions

import android.animation.ValueAnimator
import co.quavinia.fleksy.core.keyboard.HoverStyle
import co.quavinia.fleksy.core.suggestions.SuggestionsPanel

internal class AnimatorUpdateDispatcher(
    private val kind: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                // Both casts throw if the target or the animated value has another type.
                val panel = target as SuggestionsPanel
                panel.translationX = animator.animatedValue as Float
                panel.invalidate()
            }
            else -> (target as HoverStyle.Custom).listener?.redraw()
        }
    }
}
