/*
 * Inflates the revision-mode tone card and wraps its root and five required children in a
 * MultiLayoutBinding. setTheme recolors the texts and swaps the dismiss icon and beta badge for
 * dark or light mode. setEmotions fills the RecyclerView with a ToneEmotionAdapter over the
 * detected tone's emotions. Both methods read the children back through the binding's fields with
 * casts, so each field must hold the type it is cast to, or a ClassCastException follows.
 */
package com.wellaro.service.tone.views

import android.view.View
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.feedback2.EmotionListener
import app.tone.ToneEmotionAdapter
import app.tone.ToneImageLoader
import app.viewbinding.MultiLayoutBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.android.keyboard.R
import androidx.viewbinding.ViewBindings
import util.ThemeHelper

class ToneNormalView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val binding: MultiLayoutBinding
    init {
        val root = LayoutInflater.from(context).inflate(R.layout.item_revision_mode_tone_card, this, false)
        addView(root)

        // Fails like a view binding when a required child view is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // root is cast to ConstraintLayout, so the layout's top element must be one.
        this.binding = MultiLayoutBinding(
            root as ConstraintLayout,
            ViewBindings.findChildViewById<View>(root, R.id.ignore_alert) as Button?
                ?: throw missingView(R.id.ignore_alert),
            ViewBindings.findChildViewById<View>(root, R.id.rv_confidence) as RecyclerView?
                ?: throw missingView(R.id.rv_confidence),
            ViewBindings.findChildViewById<View>(root, R.id.tv_revision_mode_beta_label) as TextView?
                ?: throw missingView(R.id.tv_revision_mode_beta_label),
            ViewBindings.findChildViewById<View>(root, R.id.tv_revision_tone_description) as TextView?
                ?: throw missingView(R.id.tv_revision_tone_description),
            ViewBindings.findChildViewById<View>(root, R.id.tv_revision_tone_title) as TextView?
                ?: throw missingView(R.id.tv_revision_tone_title)
        )
    }

    fun setTheme(isDarkThemeEnabled: Boolean) {
        val descriptionTextColor = if (isDarkThemeEnabled) R.color.white_60 else R.color.black_60
        val titleTextColor = if (isDarkThemeEnabled) R.color.white else R.color.black
        val alertIcon = if (isDarkThemeEnabled) R.drawable.ic_revision_alert_dismiss_dark else R.drawable.ic_revision_alert_dismiss_light
        // As used below, revisionBetaBadge holds the badge text color and
        // revisionBetaBadgeTextColor holds the badge background drawable.
        val revisionBetaBadge = if (isDarkThemeEnabled) R.color.badge_text_color_dark else R.color.badge_text_color_light
        val revisionBetaBadgeTextColor = if (isDarkThemeEnabled) R.drawable.badge_beta_dark else R.drawable.badge_beta_light
        val ignoreAlert = if (isDarkThemeEnabled) R.color.revision_text_color_dark else R.color.revision_text_color_light

        ThemeHelper.setTextColorRes(binding.sixthView as TextView, descriptionTextColor)
        ThemeHelper.setTextColorRes(binding.fifthItem as TextView, titleTextColor)
        (binding.thirdView as Button).setCompoundDrawablesWithIntrinsicBounds(alertIcon, 0, 0, 0)
        // thirdView is already smart-cast to Button by the cast on the line above.
        ThemeHelper.setTextColorRes(binding.thirdView, ignoreAlert)
        ThemeHelper.setTextColorRes(binding.secondView as TextView, revisionBetaBadge)
        binding.secondView.setBackgroundResource(revisionBetaBadgeTextColor)
    }

    /**
     * Lists the tone's emotions; taps on their feedback buttons go to emotionListener.
     */
    fun setEmotions(
        tone: CapiEvent.ToneDetected,
        emotionListener: EmotionListener,
        assetManager: ToneImageLoader,
        darkTheme: Boolean
    ) {
        // Each call builds a new layout manager and adapter, replacing any list shown before.
        with(binding.fourthView as RecyclerView) {
            layoutManager = LinearLayoutManager(context)
            // darkTheme goes straight to the adapter and setTheme never touches this list, so the
            // list keeps the theme it was built with until setEmotions runs again.
            adapter = ToneEmotionAdapter(tone.emotions, emotionListener, assetManager, darkTheme)
        }
    }
}
