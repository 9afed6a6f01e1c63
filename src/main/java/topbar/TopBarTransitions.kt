/*
 * Animates top bar views with fades, a slide combined with a fade, and guideline moves. Every
 * animation goes through startAnimation, which keeps at most one running AnimatorSet per view id
 * and cancels the older one first. The end listeners set final alpha and visibility directly.
 * Because Android calls onAnimationEnd after cancel too, an interrupted animation still leaves its
 * view in the target state.
 */
package topbar

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.wellaro.android.keyboard.R
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class TopBarTransitions(context: Context) {
    /**
     * Running sets are keyed by view id, so views that share an id cancel each other's animations.
     */
    private val animations: LinkedHashMap<Int, Animator> = LinkedHashMap()
    private val interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
    val translationDelta: Float = context.resources.getDimension(
        R.dimen.top_bar_transition_translation_delta
    )

    fun fadeOut(
        layout: FrameLayout,
        alpha: Float = 0.5f,
        visibility: Int = GONE
    ) {
        // Passes alpha as the start value, so a fully opaque layout jumps to 0.5 before fading to
        // 0.
        fadeTo(
            layout,
            alpha,
            0f,
            visibility,
            null
        )
    }

    fun animateGuideline(guideline: Guideline, guidelinePercent: Float) {
        startAnimation(guideline, TRANSITION_DURATION) { animatorSet ->
            val layoutParams = guideline.layoutParams as ConstraintLayout.LayoutParams
            // Runs from the guideline's current percent to the target, for example from 0.2 to
            // 0.5.
            val slideUp: ValueAnimator = ValueAnimator.ofFloat(
                layoutParams.guidePercent,
                guidelinePercent
            )
            slideUp.addUpdateListener(
                GuidelineAnimatorUpdater(
                    guideline
                )
            )
            animatorSet.play(slideUp)
            animatorSet.addListener(
                AnimatorEndListener(null)
            )
        }
    }

    fun slideAndFadeIn(
        layout: FrameLayout,
        fromY: Float,
        toY: Float
    ) {
        layout.visibility = VISIBLE
        startAnimation(layout, SHOW_DURATION) { animatorSet ->
            val slideUp: ObjectAnimator = ObjectAnimator.ofFloat(
                layout,
                "translationY",
                fromY,
                toY
            )
            val fadeIn: ObjectAnimator = ObjectAnimator.ofFloat(
                layout,
                "alpha",
                0.5f,
                1.0f
            )
            animatorSet.playTogether(slideUp, fadeIn)
            animatorSet.addListener(
                AnimatorEndListener {
                    layout.visibility = VISIBLE
                    layout.alpha = 1.0f
                }
            )
        }
    }

    fun fadeTo(
        layout: FrameLayout,
        fromAlpha: Float,
        toAlpha: Float,
        visibility: Int = VISIBLE,
        onEnd: (() -> Unit)?
    ) {
        // The start never goes past the current alpha in the direction of travel. Fading from 1 to
        // 0 with alpha 0.3 starts at min(0.3, 1) = 0.3, and fading from 0 to 1 with alpha 0.6
        // starts at max(0.6, 0) = 0.6, so an interrupted fade resumes without a jump.
        val startAlpha: Float = if (fromAlpha > toAlpha) {
            min(layout.alpha, fromAlpha)
        } else {
            max(layout.alpha, fromAlpha)
        }
        startAnimation(layout, HIDE_DURATION) { animatorSet ->
            layout.visibility = VISIBLE
            val fade: ObjectAnimator = ObjectAnimator.ofFloat(
                layout,
                "alpha", startAlpha, toAlpha
            )
            animatorSet.play(fade)
            animatorSet.addListener(
                AnimatorEndListener {
                    // onEnd runs before the final visibility is applied, so at that point the view
                    // is still VISIBLE.
                    onEnd?.invoke()
                    layout.visibility = visibility
                    layout.alpha = toAlpha
                }
            )
        }
    }

    private fun startAnimation(
        view: View,
        duration: Long,
        block: (AnimatorSet) -> Unit
    ) {
        val id: Int = view.id
        // Cancelling runs the old set's end listeners at once, which removes its entry before the
        // new set is stored below.
        animations[id]?.cancel()

        val animatorSet = AnimatorSet()
        // A duration set on an AnimatorSet applies to all of its child animators.
        animatorSet.duration = duration
        animatorSet.interpolator = interpolator
        block.invoke(animatorSet)

        animatorSet.addListener(
            AnimatorEndListener {
                animations.remove(view.id)
            }
        )

        animatorSet.start()
        animations[id] = animatorSet
    }

    companion object {
        const val NO_DELAY: Int = 0
        /**
         * Calling toMillis on MILLISECONDS returns the value unchanged, so this is 150 ms.
         */
        val SHOW_DURATION: Long = TimeUnit.MILLISECONDS.toMillis(150L)
        val HIDE_DURATION: Long = TimeUnit.MILLISECONDS.toMillis(100L)
        val TRANSITION_DURATION: Long = TimeUnit.MILLISECONDS.toMillis(150L)
    }
}
