/*
 * Runs a pending edit callback when an animator finishes, then collapses the card that was
 * animating.
 */
package app.zalbefen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class AnimationEndListener(onEnd: ApplyEditAction, private val holder: RevisionCardHolder) : AnimatorListenerAdapter() {
    private val onEnd: () -> Unit = onEnd

    override fun onAnimationEnd(animation: Animator) {
        // The edit callback runs first; resetting alpha afterwards means the hidden card reappears
        // fully opaque if it is made visible again.
        onEnd.invoke()
        // Hide the card and restore its full opacity
        holder.binding.root.visibility = View.GONE
        holder.binding.root.alpha = 1f
    }
}
