/*
 * Inflates the plan list layout into this view, which shows three plan rows. Their radio buttons
 * are exposed in a fixed order: plan 1, plan 3, plan 2. A checked button can be mapped to a
 * PlanDetails built from that row's title and subtitle text plus a string resource. The view also
 * reports the list index of the checked button.
 */
package com.wellaro.subscription.host

import databinding.PlanListBinding

import subscription.BaseSubscriptionPlanListView
import subscription.PlanCheckedChangeListener
import subscription.PlanDetails
import subscription.PlanListListener

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.RadioButton

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubscriptionPlanListAlternativeView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet
) : BaseSubscriptionPlanListView(context, attrs, 0) {

  companion object {
    /**
     * The fallback index points at the first button in planRadioButtons, which belongs to the
     * uiPlan1Default row.
     */
    const val DEFAULT_PLAN_INDEX = 0
  }

  override var listener: PlanListListener? = null
  /**
   * Attaching the inflated layout to this view makes it a child of the view as soon as the
   * property is initialised.
   */
  override val binding: PlanListBinding =
    PlanListBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * List position is the plan index, so index 1 is the uiPlan3Default row and index 2 is the
   * uiPlan2Default row.
   */
  override val planRadioButtons: List<RadioButton> = listOf(
    binding.uiPlan1Default.radioButton,
    binding.uiPlan3Default.radioButton,
    binding.uiPlan2Default.radioButton,
  )
  private val checkedChangeListener = PlanCheckedChangeListener(this)

  /**
   * The cast of each text to String requires that row's title and subtitle to hold plain String
   * text. A button that belongs to none of the three rows gets a PlanDetails made of three empty
   * strings.
   */
  fun getSelectedPlan(checkedView: CompoundButton): PlanDetails {
    return when (checkedView) {
      binding.uiPlan1Default.radioButton -> {
        val value = binding.uiPlan1Default.titleText.text as String
        val value1 = binding.uiPlan1Default.subtitleText.text as String
        val value2 = stringProvider.getString(2131952346)
        PlanDetails(value, value1, value2)
      }
      binding.uiPlan3Default.radioButton -> {
        val value = binding.uiPlan3Default.titleText.text as String
        val value1 = binding.uiPlan3Default.subtitleText.text as String
        val value2 = stringProvider.getString(2131952348)
        PlanDetails(value, value1, value2)
      }
      binding.uiPlan2Default.radioButton -> {
        val value = binding.uiPlan2Default.titleText.text as String
        val value1 = binding.uiPlan2Default.subtitleText.text as String
        val value2 = stringProvider.getString(2131952347)
        PlanDetails(value, value1, value2)
      }
      else -> PlanDetails("", "", "")
    }
  }

  /**
   * Returns the index of the checked plan, or [DEFAULT_PLAN_INDEX] when no plan is checked.
   */
  fun getSelectedPlanIndex(): Int {
    // For example, if only the uiPlan2Default button is checked, indexOfFirst returns 2; if none
    // is checked, it returns -1, and the default index is used instead.
    val selectedPlanViewIndex = planRadioButtons.indexOfFirst { it.isChecked }
    return if (selectedPlanViewIndex == -1) DEFAULT_PLAN_INDEX else selectedPlanViewIndex
  }
}
