/*
 * Base for the revision-mode card holders: it keeps the card view and a darkTheme flag, and paints
 * the card background from that flag. Subclasses override updateCardTheme, call it first, then
 * tint their own views, so darkTheme must be set before calling it. Shared helpers turn an
 * AlertOutcome into a localized label or message.
 */
package app.zalbefen

import android.content.Context
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.sdk.core.icore.AlertOutcome

abstract class RevisionHolderBase(val card: CardView) : RecyclerView.ViewHolder(card) {

    /**
     * Only read when updateCardTheme or bindEmotions runs; changing it alone does not repaint
     * anything.
     */
    var darkTheme = false

    companion object {
        /**
         * DELIVERY and TONE share one label; any outcome not listed, such as CORRECTNESS, falls
         * back to the correctness label.
         */
        fun outcomeLabel(context: Context, outcome: AlertOutcome): String {
            return when (outcome) {
                AlertOutcome.DELIVERY, AlertOutcome.TONE -> context.getString(R.string.revision_mode_outcome_delivery)
                AlertOutcome.ENGAGEMENT -> context.getString(R.string.revision_mode_outcome_engagement)
                AlertOutcome.CLARITY -> context.getString(R.string.revision_mode_outcome_clarity)
                else -> context.getString(R.string.revision_mode_outcome_correctness)
            }
        }

        /**
         * Fills the format string with the outcome label first and the group text second.
         */
        fun formatOutcomeMessage(context: Context, outcome: AlertOutcome, group: String): String {
            return context.getString(
                R.string.revision_mode_outcome_single_format,
                outcomeLabel(context, outcome),
                group
            )
        }
    }

    open fun updateCardTheme() {
        card.setCardBackgroundColor(
            if (darkTheme) {
                ContextCompat.getColor(
                    card.context,
                    R.color.revision_mode_card_dark
                )
            } else {
                ContextCompat.getColor(
                    card.context,
                    R.color.revision_mode_card_light
                )
            }
        )
    }

}
