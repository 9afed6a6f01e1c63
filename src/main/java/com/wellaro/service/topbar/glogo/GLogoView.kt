/*
 * Composes the top-bar logo from a badge cluster, a white background, an offline icon, a tone
 * emoji and a green G with an arrow, all found once in init and kept in a MotionBinding. Network
 * state, alert counts and the pulse flag come in through public setters. The pulse is an animator
 * set built lazily on first use, and starting it is guarded by whether the green G image has a
 * view Animation attached. The tone animator and a main-thread Handler are also created lazily.
 */
package com.wellaro.service.topbar.glogo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.glogo.GLogoArrowIconProvider
import app.glogo.GLogoPulseAnimator
import app.glogo.GLogoViewHolderFactory
import app.tone.ToneCardAnimator
import app.utils.GLogoGreenBinding
import app.viewbinding.MotionBinding
import com.wellaro.android.keyboard.R

class GLogoView(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0) {

    val binding: MotionBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_wellaro_logo, this, false)
        addView(view)
        val badgeView = ViewBindings.findChildViewById<GLogoBadgeView>(view, R.id.alert_badge_ensemble)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.alert_badge_ensemble)
            )
        val whiteBackground = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.wellaro_logo_white_bg)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.wellaro_logo_white_bg)
            )
        val networkUnavailableIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_network_unavailable)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_network_unavailable)
            )
        val toneEmojiView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_tone_emoji)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_tone_emoji)
            )
        val greenWithArrow = ViewBindings.findChildViewById<View>(view, R.id.layout_g_logo_green_with_arrow)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.layout_g_logo_green_with_arrow)
            )
        // The arrow and green G are searched for only under the green-with-arrow container, which
        // must be a RelativeLayout for the cast below to succeed.
        val arrowIcon = ViewBindings.findChildViewById<AppCompatImageView>(greenWithArrow, R.id.iv_g_logo_arrow)
            ?: throw NullPointerException(
                "Missing required view with ID: " + greenWithArrow.resources.getResourceName(R.id.iv_g_logo_arrow)
            )
        val greenLogo = ViewBindings.findChildViewById<ImageView>(greenWithArrow, R.id.iv_g_logo_green)
            ?: throw NullPointerException(
                "Missing required view with ID: " + greenWithArrow.resources.getResourceName(R.id.iv_g_logo_green)
            )
        val greenWithArrowLayout = greenWithArrow as RelativeLayout
        val greenBinding = GLogoGreenBinding(greenWithArrowLayout, arrowIcon, greenLogo, greenWithArrowLayout)
        // The layout root is expected to be a FrameLayout
        view as FrameLayout
        binding = MotionBinding(badgeView, whiteBackground, networkUnavailableIcon, toneEmojiView, greenBinding)
    }

    /**
     * Built on first access, so the first call to startGAnimation or resetGAnimation constructs
     * the animator, including the one made by setting isAnimating to false.
     */
    private val gAnimation: GLogoPulseAnimator by lazy(GLogoArrowIconProvider(this))

    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * posts it.
     */
    internal val animationHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val _toneAnimation: ToneCardAnimator by lazy(GLogoViewHolderFactory(this))

    val toneAnimation: ToneCardAnimator
        get() = _toneAnimation

    /** While set, the green G pulses (alerts or animation events arrived and the user is not typing). */
    var isAnimating: Boolean = false
        set(value) {
            // Every assignment acts, even with an unchanged value: true calls startGAnimation and
            // false calls resetGAnimation.
            field = value
            if (value) startGAnimation() else resetGAnimation()
        }

    val toneEmoji: ImageView
        get() = binding.fourthView as ImageView

    /**
     * When offline, the unavailable icon is shown, and GONE frees its space when online. If the
     * green G also has a view Animation attached, the pulse is stopped; coming back online does
     * not restart it.
     */
    fun setNetworkState(isNetworkAvailable: Boolean) {
        (binding.thirdView as ImageView).visibility = if (isNetworkAvailable) View.GONE else View.VISIBLE

        if (!isNetworkAvailable && (binding.fifthItem as GLogoGreenBinding).ivGLogoGreen.animation != null) {
            resetGAnimation()
        }
    }

    fun setAlertCount(alertCount: Int) {
        (binding.firstView as GLogoBadgeView).setAlertCount(alertCount)
    }

    fun setPremiumAlertCount(alertCount: Int) {
        (binding.firstView as GLogoBadgeView).setPremiumAlertCount(alertCount)
    }

    /**
     * Starts the pulse only when the green G has no view Animation attached; if one is present the
     * call does nothing.
     */
    fun startGAnimation() {
        if ((binding.fifthItem as GLogoGreenBinding).ivGLogoGreen.animation == null) {
            gAnimation.animatorSet.start()
        }
    }

    /**
     * Cancelling a running set can leave the logo mid-pulse, so its scale is put back to
     * restingScale on both axes. The view Animation on the green G is cleared in every case, even
     * when the set was idle.
     */
    fun resetGAnimation() {
        val animation = gAnimation
        if (animation.animatorSet.isRunning) {
            animation.animatorSet.cancel()
            animation.logoView.scaleX = animation.restingScale
            animation.logoView.scaleY = animation.restingScale
        }
        (binding.fifthItem as GLogoGreenBinding).ivGLogoGreen.clearAnimation()
    }

    /**
     * Uses GONE rather than the INVISIBLE of the count setters, so the badges give up their space.
     * A later positive count makes that text badge VISIBLE again, but no method here shows the
     * alert image again.
     */
    fun hideBadges() {
        val badgeView = binding.firstView as GLogoBadgeView
        (badgeView.binding.iconView as TextView).visibility = View.GONE
        badgeView.binding.labelText.visibility = View.GONE
        (badgeView.binding.dividerView as ImageView).visibility = View.GONE
    }
}
