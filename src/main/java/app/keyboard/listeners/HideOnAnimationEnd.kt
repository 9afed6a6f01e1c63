/*
 * Animation listener that takes an image view out of layout when its animation ends; start and
 * repeat events are ignored.
 */
package app.keyboard.listeners

import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView

class HideOnAnimationEnd(
    val view: AppCompatImageView
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
    }
}
