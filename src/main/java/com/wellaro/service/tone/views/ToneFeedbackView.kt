/*
 * Inflates the tone feedback bottom sheet and gathers its seven required children into a
 * ToneFeedbackViews holder. Construction fails if any child is missing or has the wrong widget
 * type. setTheme switches text colors, backgrounds, the back arrow icon and the back button
 * padding between dark and light resources. setToneFeedbackCardClickListener routes the two tone
 * buttons and the back button to a FeedbackListener. Both methods only read the binding built in
 * init, so they can be called in any order after construction.
 */
package com.wellaro.service.tone.views

import android.view.View
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.wellaro.android.keyboard.R
import app.feedback2.FeedbackListener
import androidx.appcompat.content.res.AppCompatResources
import com.wellaro.sdk.core.icore.Feedback
import androidx.viewbinding.ViewBindings
import ui.ToneFeedbackViews
import util.ThemeHelper

class ToneFeedbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val binding: ToneFeedbackViews

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.item_tone_feedback_bottom_sheet, this, false)
        addView(root)

        // Fails like a view binding when a required child view is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup casts to the widget type the holder expects. A view of another type throws
        // ClassCastException, and a missing one throws the NullPointerException above.
        this.binding = ToneFeedbackViews(
            iconRes = ViewBindings.findChildViewById<View>(root, R.id.iv_current_tone_offensive) as AppCompatImageView?
                ?: throw missingView(R.id.iv_current_tone_offensive),
            backButton = ViewBindings.findChildViewById<View>(root, R.id.tv_back_button_offensive) as AppCompatTextView?
                ?: throw missingView(R.id.tv_back_button_offensive),
            incorrectTone = ViewBindings.findChildViewById<View>(root, R.id.tv_incorrect_tone) as TextView?
                ?: throw missingView(R.id.tv_incorrect_tone),
            offensiveSubtitle = ViewBindings.findChildViewById<View>(root, R.id.tv_offensive_subtitle) as TextView?
                ?: throw missingView(R.id.tv_offensive_subtitle),
            offensiveTitle = ViewBindings.findChildViewById<View>(root, R.id.tv_offensive_title) as TextView?
                ?: throw missingView(R.id.tv_offensive_title),
            offensiveTone = ViewBindings.findChildViewById<View>(root, R.id.tv_offensive_tone) as TextView?
                ?: throw missingView(R.id.tv_offensive_tone),
            betaLabel = ViewBindings.findChildViewById<View>(root, R.id.tv_revision_mode_offensive_beta_label) as TextView?
                ?: throw missingView(R.id.tv_revision_mode_offensive_beta_label)
        )
    }

    fun setTheme(isDarkThemeEnabled: Boolean) {
        // Every value picked here is a resource id. Each branch chooses the dark or light variant
        // once, so the calls below need no further checks.
        val textColor = if (isDarkThemeEnabled) R.color.white else R.color.black
        val betaLabelTextColor = if (isDarkThemeEnabled) R.color.badge_text_color_dark else R.color.badge_text_color_light
        val ctaBackground = if (isDarkThemeEnabled) R.drawable.button_tone_cta_dark else R.drawable.button_tone_cta_light
        val betaLabelBackground = if (isDarkThemeEnabled) R.drawable.badge_beta_dark else R.drawable.badge_beta_light
        val backBtnIcon = if (isDarkThemeEnabled) R.drawable.ic_arrow_back_drawable_dark else R.drawable.ic_arrow_back_drawable_light
        val backButtonBackground = if (isDarkThemeEnabled) R.drawable.button_back_dark else R.drawable.button_back_light
        // getDimension returns pixels as a float, and toInt truncates it, so 12.7 px becomes 12.
        val paddingStartCta = resources.getDimension(R.dimen.offensive_back_button_padding_start).toInt()
        val paddingTopCta = resources.getDimension(R.dimen.offensive_back_button_padding_top).toInt()
        val paddingEndCta = resources.getDimension(R.dimen.offensive_back_button_padding_end).toInt()
        val paddingBottomCta = resources.getDimension(R.dimen.offensive_back_button_padding_bottom).toInt()

        ThemeHelper.setTextColorRes(binding.offensiveTitle, textColor)
        ThemeHelper.setTextColorRes(binding.offensiveSubtitle, textColor)
        ThemeHelper.setTextColorRes(binding.incorrectTone, textColor)
        ThemeHelper.setTextColorRes(binding.offensiveTone, textColor)
        ThemeHelper.setTextColorRes(binding.backButton, textColor)
        ThemeHelper.setTextColorRes(binding.betaLabel, betaLabelTextColor)
        // incorrectTone and offensiveTone always share the same button background.
        binding.incorrectTone.setBackgroundResource(ctaBackground)
        binding.offensiveTone.setBackgroundResource(ctaBackground)
        binding.betaLabel.setBackgroundResource(betaLabelBackground)
        binding.backButton.apply {
            // Replaces only the start icon; the other three slots are refilled from the button's
            // current compoundDrawables.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(binding.backButton.context, backBtnIcon),
                compoundDrawables[1],
                compoundDrawables[2],
                compoundDrawables[3]
            )
        }
        binding.backButton.setBackgroundResource(backButtonBackground)
        // Padding is set after the background because setBackgroundResource can replace the
        // padding with the drawable's own.
        binding.backButton.setPadding(paddingStartCta, paddingTopCta, paddingEndCta, paddingBottomCta)
    }

    /**
     * Each call replaces the earlier listeners on all three views, so only the latest
     * FeedbackListener receives taps.
     */
    fun setToneFeedbackCardClickListener(toneFeedbackCardClickListener: FeedbackListener) {
        // The first argument selects the action run by the shared click listener
        binding.incorrectTone.setOnClickListener { toneFeedbackCardClickListener.onFeedback(Feedback.EMOTION_DISLIKE) }
        binding.offensiveTone.setOnClickListener { toneFeedbackCardClickListener.onFeedback(Feedback.EMOTION_OFFENSIVE) }
        // The back button reports a dismissal rather than a Feedback value.
        binding.backButton.setOnClickListener { toneFeedbackCardClickListener.onDismiss() }
    }
}
