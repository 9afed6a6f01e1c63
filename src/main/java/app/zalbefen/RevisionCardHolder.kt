/*
 * Holds a revision alert card: inflates its layout, binds it with RevisionAlertBinding, themes it
 * and wires edit buttons. updateCardTheme sets the base background, then tints four text views and
 * swaps the left icons of the dismiss and dictionary buttons for dark or light variants. bindEdit
 * shows or hides one target view per edit and attaches an EditClickListener that carries this
 * holder, an epoch and the edit.
 */
package app.zalbefen

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.RevisionAlertBinding
import app.util.layoutInflater
import app.util.setTextColorRes
import com.wellaro.android.keyboard.R
import com.wellaro.sdk.WellaroEdit
import zalbefen.ZalbeFenListener
import java.util.concurrent.TimeUnit

class RevisionCardHolder(parent: RecyclerView, val zalbeFenListener: ZalbeFenListener) :
    RevisionHolderBase(
        layoutInflater(parent)
            .inflate(R.layout.item_alert_revision_mode, parent, false) as CardView
    ) {

    companion object {
        /**
         * toMillis on a value already in milliseconds returns it unchanged, so this is 250 ms as a
         * Long.
         */
        val ANIMATION_DURATION_MS =
            TimeUnit.MILLISECONDS.toMillis(250)

        /**
         * Used as a drawable resource id of 0 for the top, right and bottom slots, which leaves
         * those slots empty; only the left slot gets an icon.
         */
        const val DEFAULT_VALUE = 0
    }

    val binding = RevisionAlertBinding.bind(card)

    override fun updateCardTheme() {
        super.updateCardTheme()
        // Both branches change the same four texts and two icons, so switching darkTheme back and
        // forth fully restores each look.
        if (darkTheme) {
            tintTexts(R.color.revision_text_color_dark)
            binding.ignoreAlert.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_revision_alert_dismiss_dark,
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )

            binding.addToDictionary.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_add_to_dictionary_dark,
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
        } else {
            tintTexts(R.color.revision_text_color_light)
            binding.ignoreAlert.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_revision_alert_dismiss_light,
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
            binding.addToDictionary.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_add_to_dictionary_light,
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                DEFAULT_VALUE
            )
        }
    }

    /**
     * Applies one colour to both labels and to the text of both buttons, so the button text and
     * icons switch theme together.
     */
    private fun tintTexts(@ColorRes tintRes: Int) {
        binding.writingDimensionText.setTextColorRes(tintRes)
        binding.explanation.setTextColorRes(tintRes)
        binding.addToDictionary.setTextColorRes(tintRes)
        binding.ignoreAlert.setTextColorRes(tintRes)
    }

    /**
     * A null edit hides the target and stops there; otherwise the view is shown, made clickable
     * and labelled, and the new listener replaces any earlier one, so a reused view acts on the
     * current edit and epoch.
     */
    fun bindEdit(target: TextView, epoch: Int, edit: WellaroEdit?) {
        if (edit == null) {
            target.visibility = View.GONE
            return
        }
        target.visibility = View.VISIBLE
        target.isClickable = true
        target.text = edit.zalbeFenLabelSpannable
        target.setOnClickListener(EditClickListener(target, this, epoch, edit))
    }
}
