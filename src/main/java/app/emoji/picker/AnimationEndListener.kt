package app.emoji.picker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs [onEnd] when an animation ends. */
class AnimationEndListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }
}
