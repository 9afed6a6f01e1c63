/*
 * Inflates the tone intro card and binds four required children into an ActionRowViews holder: the
 * continue button, the top image, the title and the description. setOnContinueButtonClickListener
 * forwards taps on the button to a plain callback. setTheme swaps the image and the two text
 * colors between dark and light resources. Both methods reach the views only through the binding
 * built in init.
 */
package com.wellaro.service.tone.views

import android.view.View
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import com.wellaro.android.keyboard.R
import androidx.viewbinding.ViewBindings
import app.billing.ui.ActionRowViews
import util.ThemeHelper

class ToneIntroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    val binding: ActionRowViews

    init {

        val layoutInflate = LayoutInflater.from(context).inflate(R.layout.item_revision_mode_tone_intro_card, this, false)
        addView(layoutInflate)

        // Fails like a view binding when a required child view is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + layoutInflate.resources.getResourceName(id))

        // Arguments are passed by position, so their order must match the ActionRowViews
        // constructor. A missing or wrongly typed child fails construction.
        this.binding = ActionRowViews(
            ViewBindings.findChildViewById<View>(layoutInflate, R.id.btn_continue) as MaterialButton?
                ?: throw missingView(R.id.btn_continue),
            ViewBindings.findChildViewById<View>(layoutInflate, R.id.iv_tone_intro_title) as AppCompatImageView?
                ?: throw missingView(R.id.iv_tone_intro_title),
            ViewBindings.findChildViewById<View>(layoutInflate, R.id.tv_tone_intro_title) as TextView?
                ?: throw missingView(R.id.tv_tone_intro_title),
            ViewBindings.findChildViewById<View>(layoutInflate, R.id.tv_tone_intro_desc) as TextView?
                ?: throw missingView(R.id.tv_tone_intro_desc)
        )
    }

    fun setOnContinueButtonClickListener(function: () -> Unit) {
        // Each call replaces the previous listener, and every tap invokes function with no
        // arguments.
        binding.actionButton.setOnClickListener { function() }
    }

    fun setTheme(isDarkThemeEnabled: Boolean) {
        val iconRes = if (isDarkThemeEnabled) R.drawable.ic_tone_intro_top_image_dark else R.drawable.ic_tone_intro_top_image_light
        val descriptionTColor = if (isDarkThemeEnabled) R.color.white else R.color.black
        val titleTColor = if (isDarkThemeEnabled) R.color.white_60 else R.color.black_60
        // In dark mode, for example, titleText becomes white and subtitleText becomes white_60; in
        // light mode they become black and black_60.
        ThemeHelper.setIconRes(binding.actionIcon, iconRes)
        ThemeHelper.setTextColorRes(binding.titleText, descriptionTColor)
        ThemeHelper.setTextColorRes(binding.subtitleText, titleTColor)
    }
}
