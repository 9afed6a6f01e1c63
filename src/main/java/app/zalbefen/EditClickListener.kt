package app.zalbefen

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.wellaro.sdk.WellaroEdit

/**
 * A tap on one of an alert card's edits applies that edit once: the edit is no longer clickable,
 * the card fades out and the edit is applied when the fade ends.
 */
class EditClickListener(
    private val target: TextView,
    private val holder: RevisionCardHolder,
    private val epoch: Int,
    private val edit: WellaroEdit
) : View.OnClickListener {
    override fun onClick(v: View) {
        target.isClickable = false
        holder.card.animate().alpha(0f).setDuration(RevisionCardHolder.ANIMATION_DURATION_MS)
            .setListener(AnimationEndListener(ApplyEditAction(holder, epoch, edit), holder))
    }
}

/**
 * The edit as a card shows it: the removed text struck through, then the new text in bold.
 */
val WellaroEdit.zalbeFenLabelSpannable: CharSequence
    get() = SpannableStringBuilder().apply {
        if (oldText.isNotEmpty()) {
            append(oldText, StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (newText.isNotEmpty()) append(' ')
        }
        append(newText, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
