package ui

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/**
 * The views of a tone card's feedback view (item_tone_feedback_bottom_sheet).
 */
class ToneFeedbackViews(
    val iconRes: AppCompatImageView,
    val backButton: AppCompatTextView,
    val incorrectTone: TextView,
    val offensiveSubtitle: TextView,
    val offensiveTitle: TextView,
    val offensiveTone: TextView,
    val betaLabel: TextView,
)
