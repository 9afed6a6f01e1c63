/*
 * Runs an optional callback when an animation ends; Android also calls this after cancel.
 */
package topbar

import android.animation.Animator
import app.alerts.BaseAnimatorListener

class AnimatorEndListener(private val onEnd: (() -> Unit)?) : BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
    }
}
