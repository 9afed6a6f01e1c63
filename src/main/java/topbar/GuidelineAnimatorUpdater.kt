/*
 * Moves a guideline on each animation frame, using the animated value as its percent.
 */
package topbar

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.Guideline

class GuidelineAnimatorUpdater(private val guideline: Guideline) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Needs an animator built from floats, such as ValueAnimator.ofFloat.
        val animatedValue: Float = animation.animatedValue as Float
        guideline.setGuidelinePercent(animatedValue)
        guideline.invalidate()
    }
}
