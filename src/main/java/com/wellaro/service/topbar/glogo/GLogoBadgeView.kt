/*
 * Shows two numeric alert badges over the logo. It inflates a badge layout into this frame and
 * gathers its two text badges and small alert image into a LabeledRowViews binding. Callers push
 * counts through the two setters, which write the number and hide that badge when the count is not
 * positive. GLogoView drives these setters and can also hide all three views at once.
 */
package com.wellaro.service.topbar.glogo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.billing.ui.LabeledRowViews
import com.wellaro.android.keyboard.R

class GLogoBadgeView(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0) {
    val binding: LabeledRowViews

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_logo_badge, this, false)
        addView(view)
        val redBadge = ViewBindings.findChildViewById<TextView>(view, R.id.tv_red_badge)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_red_badge)
            )
        val yellowBadge = ViewBindings.findChildViewById<TextView>(view, R.id.tv_yellow_badge)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_yellow_badge)
            )
        val yellowAlertBadge = ViewBindings.findChildViewById<ImageView>(view, R.id.yellow_alert_badge_small)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.yellow_alert_badge_small)
            )
        // The layout root is expected to be a FrameLayout
        view as FrameLayout
        binding = LabeledRowViews(redBadge, yellowBadge, yellowAlertBadge)
    }

    /**
     * The count is written even when hidden, so 0 or -3 leaves that text in place. INVISIBLE keeps
     * the badge's space, so the logo layout doesn't shift.
     */
    fun setAlertCount(alertCount: Int) {
        (binding.iconView as TextView).text = alertCount.toString()
        binding.iconView.visibility = if (alertCount > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Same rule for the other text badge: 5 shows "5", while 0 hides it.
     */
    fun setPremiumAlertCount(alertCount: Int) {
        binding.labelText.text = alertCount.toString()
        binding.labelText.visibility = if (alertCount > 0) View.VISIBLE else View.INVISIBLE
    }
}
