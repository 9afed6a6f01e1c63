package app.alerts

import android.animation.Animator

open class BaseAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    // Subclasses supply the end handling; cancelling is treated as ending.
    override fun onAnimationEnd(animator: Animator) {
        throw NullPointerException()
    }

    final override fun onAnimationCancel(animation: Animator) { onAnimationEnd(animation) }
    /**
     * Repeats are ignored and final, so subclasses handle only start and end.
     */
    final override fun onAnimationRepeat(animation: Animator) {}
}
