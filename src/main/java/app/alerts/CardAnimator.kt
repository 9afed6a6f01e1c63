/*
 * Builds property animators that move, scale, fade and change the elevation of alert cards.
 * Instance methods use dimension resources read once at construction, while companion methods need
 * no context. resetAnimatorSet keeps a single shared AnimatorSet, and each call cancels the set
 * returned by the previous call.
 */
package app.alerts

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.cardview.widget.CardView
import com.wellaro.android.keyboard.R

class CardAnimator(context: Context) {
    private val elevatedElevation = context.resources.getDimensionPixelSize(R.dimen.dp_2)
    private val restElevation = context.resources.getDimensionPixelSize(R.dimen.dp_1)
    /**
     * Negated, so animateTranslateX slides the card toward negative x, which is leftward, by the
     * translate_x_distance dimension.
     */
    internal val translateXDistance = -context.resources.getDimensionPixelSize(R.dimen.translate_x_distance)

    private var interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
    /**
     * Mutable; stackCard reads it at call time, so a change affects only later calls.
     */
    internal var stackedOffset = context.resources.getDimensionPixelSize(R.dimen.dp_4)

    /**
     * Animates cardElevation from its current value to restElevation, the dp_1 dimension.
     */
    fun animateElevationUp(view: CardView) =
        ObjectAnimator.ofFloat(view, "cardElevation", view.cardElevation, restElevation.toFloat())

    /**
     * Animates cardElevation from its current value to elevatedElevation, the dp_2 dimension.
     */
    fun animateElevationDown(view: CardView) =
        ObjectAnimator.ofFloat(view, "cardElevation", view.cardElevation, elevatedElevation.toFloat())

    fun stackCard(view: CardView): AnimatorSet {
        // set the pivot point (center)
        view.pivotY = view.height / 2f

        // scale animations
        val animatorPivotX = ObjectAnimator.ofFloat(view, "pivotX", view.pivotX, view.width.toFloat())
        // Narrows the card by stackedOffset pixels, and because pivotX ends at the right edge,
        // only the left edge moves in; for example, width 400 and offset 8 give 1 - 8/400 = 0.98.
        val animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", view.scaleX, 1 - stackedOffset.toFloat() / view.width)
        val animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", view.scaleY, 1f)
        val animatorTranslateX = ObjectAnimator.ofFloat(view, "translationX", view.translationX, 0f)

        return AnimatorSet().apply {
            playTogether(animatorScaleX, animatorScaleY, animatorTranslateX, animatorPivotX)
        }
    }

    fun resetAnimatorSet(): AnimatorSet {
        // Listeners are removed before cancel so the old set's end callbacks do not run for a
        // cancelled animation.
        animatorSet?.apply {
            removeAllListeners()
            cancel()
        }

        return AnimatorSet().apply {
            interpolator = this@CardAnimator.interpolator
            // The shared interpolator and the 250 ms duration apply to every set returned here.
            duration = 250L
        }.also { animatorSet = it }
    }

    private var animatorSet: AnimatorSet? = null

    fun animateTranslateX(view: CardView) =
        ObjectAnimator.ofFloat(view, "translationX", view.translationX, translateXDistance.toFloat())

    companion object {
        // Always starts from alpha 1, whatever the view's current alpha is.
        fun fadeOutAnimator(view: CardView): ObjectAnimator =
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)

        fun shrinkAnimator(view: CardView): AnimatorSet {
            // set the pivot point (center)
            view.pivotY = view.height / 2f

            // scale down animations
            val animatorPivotX = ObjectAnimator.ofFloat(view, "pivotX", view.pivotX, 0f)
            // Shrinks to 90% with pivotX ending at 0, so the left edge stays put and the card
            // contracts toward it.
            val animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", view.scaleX, 0.9f)
            val animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", view.scaleY, 0.9f)
            val animatorTranslateX = ObjectAnimator.ofFloat(view, "translationX", view.translationX, 0f)

            return AnimatorSet().apply {
                playTogether(animatorScaleX, animatorScaleY, animatorTranslateX, animatorPivotX)
            }
        }

        fun expandAnimator(view: CardView): AnimatorSet {
            // set the pivot point (center)
            view.pivotY = view.height / 2f

            // scale up animations
            val animatorPivotX = ObjectAnimator.ofFloat(view, "pivotX", view.pivotX, view.width.toFloat())
            // Returns both axes to full scale with pivotX ending at the right edge, and also
            // brings translationX back to 0.
            val animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", view.scaleX, 1f)
            val animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", view.scaleY, 1f)
            val animatorTranslateX = ObjectAnimator.ofFloat(view, "translationX", view.translationX, 0f)

            return AnimatorSet().apply {
                playTogether(animatorScaleX, animatorScaleY, animatorTranslateX, animatorPivotX)
            }
        }
    }
}
