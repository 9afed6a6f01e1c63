/*
 * Inflates a card layout into the given RecyclerView, binds it through LearnMoreBinding, and
 * recolours it from the inherited darkTheme flag. On each theme update the base class paints the
 * card background first, then this holder picks a title colour, a dimmer body colour and a dark or
 * light dismiss icon.
 */
package app.zalbefen

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.LearnMoreBinding
import app.util.layoutInflater
import app.util.setTextColorRes
import com.wellaro.android.keyboard.R
import com.wellaro.sdk.core.icore.AlertOutcome
import zalbefen.ZalbeFenListener

class LearnMoreCardHolder(parent: RecyclerView, val zalbeFenListener: ZalbeFenListener) :
    RevisionHolderBase(
        layoutInflater(parent)
            .inflate(R.layout.item_learn_more_revision_mode, parent, false) as CardView
    ) {

    companion object {
        /**
         * Fixed list of four outcomes; TONE is absent here, although outcomeLabel in the base
         * class maps it together with DELIVERY.
         */
        val OUTCOMES = listOf(
            AlertOutcome.CORRECTNESS,
            AlertOutcome.DELIVERY,
            AlertOutcome.ENGAGEMENT,
            AlertOutcome.CLARITY
        )
    }

    val binding = LearnMoreBinding.bind(card)

    override fun updateCardTheme() {
        // super runs first so the card background is set before the child views are tinted.
        super.updateCardTheme()
        val isDark = darkTheme
        val titleColor = if (isDark) R.color.white else R.color.black
        val textColor = if (isDark) R.color.white_60 else R.color.black_60
        val dismissIcon = if (isDark) {
            R.drawable.ic_revision_alert_dismiss_dark
        } else {
            R.drawable.ic_revision_alert_dismiss_light
        }
        binding.learnMoreCardTitle.setTextColorRes(titleColor)
        binding.learnMoreIgnoreAlert.setImageResource(dismissIcon)
        // The three body lines share one secondary colour that is dimmer than the title: white_60
        // on dark, black_60 on light.
        for (text in listOf(
            binding.learnMoreCardLine1,
            binding.learnMoreCardLine2,
            binding.learnMoreCardLine3
        )) {
            text.setTextColorRes(textColor)
        }
    }
}
