/*
 * Shows an update prompt in the top bar as a swipe-dismissable MotionLayout view. Construction
 * inflates the layout, verifies the required children and binds them. show() applies theme colors
 * and then writes the message, whose trailing action text highlightSpan colors and bolds. Only the
 * two update prompt types get a message.
 */
package app.prompt

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import com.wellaro.android.keyboard.R
import com.wellaro.sdk.R as SdkR
import app.inappupdate.CodeGroup
import ui.swipe.SwipeDismissView
import app.viewbinding.MotionBinding

@SuppressLint("ViewConstructor")
class UpdatePromptView
@JvmOverloads constructor(
    context: Context,
    private val isDark: Boolean,
    override val type : PromptType
) : SwipeDismissView(context, type) {
    override val root: MotionLayout
    private val bindings : MotionBinding

    init {
        // With attachToRoot false, inflate returns the layout's root unattached, so it is added as
        // a child explicitly.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_top_bar_prompt, this, /* attachToRoot = */ false)
        addView(rootView)

        val dividerLeft = rootView.findViewById<View>(R.id.divider_left)
        val dividerRight = rootView.findViewById<View>(R.id.divider_right)
        val titleText = rootView.findViewById<MaterialTextView>(R.id.tv_message)
        // Checks run in this order and the first missing view is reported by its resource name,
        // failing construction with a NullPointerException.
        val missingId = when {
            rootView.findViewById<ConstraintLayout>(SdkR.id.content) == null -> SdkR.id.content
            dividerLeft == null -> R.id.divider_left
            dividerRight == null -> R.id.divider_right
            titleText == null -> R.id.tv_message
            else -> null
        }
        if (missingId != null) {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // The layout's root must itself be a MotionLayout or this cast throws; registering this
        // view as its transition listener routes transition callbacks here.
        val motionLayout = rootView as MotionLayout
        motionLayout.addTransitionListener(this)
        bindings = MotionBinding(motionLayout, dividerLeft, dividerRight, motionLayout, titleText)
        root = motionLayout
    }

    private fun setMessage(type : PromptType) {
        when (type) {
            PromptType.InstallUpdate -> {
                val prompt = resources.getString(R.string.prompt_install_update_prompt_text)
                val span = resources.getString(R.string.prompt_install_update_text_span)
                val spanColor = promptColorProvider.context.getColor(
                    if (isDark) R.color.prompt_span_dark else R.color.prompt_span_light
                )
                // The span range starts right after the prompt, so the separating space and the
                // action text are colored and bold.
                val colored = highlightSpan(SpannableString("$prompt $span"), spanColor, prompt)
                (bindings.fifthItem as MaterialTextView).text = colored
            }
            is PromptType.RequestUpdate -> {
                val prompt = resources.getString(
                    when (type.updateType) {
                        // Groups Four and Five get the immediate-update wording; every other group
                        // uses the optional wording, while the action span text is the same for
                        // both.
                        CodeGroup.FourGroup, CodeGroup.FiveGroup -> R.string.prompt_immediate_update_text
                        else -> R.string.prompt_optional_update_prompt_text
                    }
                )
                val span = resources.getString(R.string.prompt_optional_update_text_span)
                val spanColor = promptColorProvider.context.getColor(
                    if (isDark) R.color.prompt_span_dark else R.color.prompt_span_light
                )
                val colored = highlightSpan(SpannableString("$prompt $span"), spanColor, prompt)
                (bindings.fifthItem as MaterialTextView).text = colored
            }
            PromptType.RateApp, PromptType.NoPrompt -> Unit
        }
    }

    override fun show() {
        super.show()
        root.setBackgroundColor(Color.TRANSPARENT)

        (bindings.fifthItem as MaterialTextView).setTextColor(promptColorProvider.getTextColor(isDark))
        val dividerColor = promptColorProvider.context.getColor(
            if (isDark) R.color.prompt_divider_dark else R.color.prompt_divider_light
        )
        bindings.secondView.setBackgroundColor(dividerColor)
        bindings.thirdView.setBackgroundColor(dividerColor)

        // The message is set after the base text color, so the highlighted span's color overrides
        // it only for the action part.
        setMessage(type)
    }

    companion object {
        // Colors and bolds everything after the prompt text.
        @JvmStatic
        fun highlightSpan(text: SpannableString, color: Int, prompt: String): SpannableStringBuilder {
            // Precondition: text must start with prompt, since the range runs from prompt.length
            // to the end. For example, prompt "Update" (6 chars) and span "now" give "Update now",
            // styling indices 6 to 10, i.e. " now". If prompt is longer than text, setSpan throws.
            val builder = SpannableStringBuilder(text)
            val start = prompt.length
            val end = builder.length
            builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return builder
        }
    }

}
