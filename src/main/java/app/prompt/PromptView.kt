/*
 * A swipe-dismissable top-bar prompt that inflates its own layout and fills it in according to its
 * PromptType and a light or dark flag. The init block inflates the layout, looks up the required
 * child views, wraps them in a PlanSelectorView binding and exposes the layout as root. show()
 * then sets text and colors through that binding, so every lookup in init must have succeeded
 * first.
 */
package app.prompt

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.wellaro.android.keyboard.R
import promptviews.PlanSelectorView
import ui.swipe.SwipeDismissView
import com.wellaro.sdk.R as SdkR

@SuppressLint("ViewConstructor")
class PromptView(
  context: Context,
  private val dark: Boolean,
  override val type: PromptType,
) : SwipeDismissView(context, type) {

  /**
   * Set in init to the inflated layout, whose root view must itself be a MotionLayout.
   */
  override val root: MotionLayout
  private val binding: PlanSelectorView

  init {
    val view = LayoutInflater.from(context)
      .inflate(R.layout.layout_top_bar_prompt_button, this, false)
    addView(view)
    val id = SdkR.id.content
    val content = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
      ?: throw NullPointerException(
        "Missing required view with ID: ${view.resources.getResourceName(id)}"
      )
    val motionLayout = view as MotionLayout
    val cta = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_cta)
      ?: throw NullPointerException(
        "Missing required view with ID: ${view.resources.getResourceName(R.id.tv_cta)}"
      )
    val message = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_message)
      ?: throw NullPointerException(
        "Missing required view with ID: ${view.resources.getResourceName(R.id.tv_message)}"
      )
    // The MotionLayout fills two separate slots of the binding.
    binding = PlanSelectorView(
      motionLayout,
      content,
      motionLayout,
      cta,
      message
    )
    root = motionLayout
  }

  override fun show() {
    super.show()
    setMessage(type)
    // The CTA background drawable is picked by the dark flag and loaded through
    // promptColorProvider's context.
    binding.cta.background = ContextCompat.getDrawable(
      promptColorProvider.context,
      if (dark) R.drawable.shape_prompt_cta_dark else R.drawable.shape_prompt_cta_light
    )
    binding.cta.setTextColor(promptColorProvider.getTextColor(dark))
    // Clears the root's background so that only the CTA and message carry themed colors.
    binding.root.setBackgroundColor(Color.TRANSPARENT)
    binding.message.setTextColor(promptColorProvider.getTextColor(dark))
  }

  private fun setMessage(promptType: PromptType) {
    // InstallUpdate and RequestUpdate leave the message and CTA text as the layout defines them.
    when (promptType) {
      is PromptType.NoPrompt -> {
        binding.message.text = context.getString(R.string.prompt_finish_setup_message)
        binding.cta.text = context.getString(R.string.prompt_finish_setup_cta)
      }
      is PromptType.RateApp -> {
        binding.message.text = context.getString(R.string.prompt_in_app_rate_message)
        binding.cta.text = context.getString(R.string.prompt_in_app_rate_cta)
      }
      PromptType.InstallUpdate -> {
      }
      is PromptType.RequestUpdate -> {
      }
    }
  }
}
