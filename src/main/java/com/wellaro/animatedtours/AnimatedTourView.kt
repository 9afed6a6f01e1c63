/*
 * Hosts a Lottie animation for an AnimatedTour plus a row holding replay and try-it-out controls.
 * Setting tour loads that tour's assets and playAnimation starts them. When the animation ends or
 * is cancelled, the row appears, and tapping replay hides it and plays again. The dismiss button
 * and the try-it-out container share one listener supplied by the caller. Children are looked up
 * by id on each call, so the layout must be inflated before tour or dismissClickListener is set.
 */
package com.wellaro.animatedtours

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton

import com.airbnb.lottie.LottieAnimationView
import com.wellaro.android.keyboard.R

class AnimatedTourView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var tour: AnimatedTour? = null
        set(value) {
            field = value
            // The image folder is set before the animation is loaded, so Lottie can resolve the
            // animation's image assets from that folder.
            findViewById<LottieAnimationView>(R.id.animation_view).apply {
                imageAssetsFolder = field!!.imgAssetFolderPath
                setAnimation(field!!.animationResId)
            }
        }

    var dismissClickListener: OnClickListener? = null
        set(value) {
            field = value
            findViewById<AppCompatImageButton>(R.id.dismiss_btn).setOnClickListener(value)
            findViewById<FrameLayout>(R.id.try_it_out_container).setOnClickListener(value)
        }

    fun playAnimation() {
        findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<LottieAnimationView>(R.id.animation_view).apply {
            // Cancel is handled like end, so the controls still appear if playback is stopped
            // early.
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                    // do nothing
                }

                override fun onAnimationEnd(animation: Animator?) {
                    showReplayAndTryItOut()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    showReplayAndTryItOut()
                }

                override fun onAnimationStart(animation: Animator?) {
                    // do nothing
                }

            })
        }

        findViewById<TextView>(R.id.replay).setOnClickListener {
            hideReplayAndTryItOut()
            findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
        }
    }

    private fun hideReplayAndTryItOut() {
        findViewById<LinearLayout>(R.id.repeat_n_try).visibility = View.GONE
    }

    private fun showReplayAndTryItOut() {
        findViewById<LinearLayout>(R.id.repeat_n_try).visibility = View.VISIBLE
    }
}
