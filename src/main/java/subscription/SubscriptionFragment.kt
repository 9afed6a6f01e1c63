/*
 * Shows a full-screen upsell dialog where the user picks an annual, quarterly or monthly plan and
 * starts a purchase. The placement argument is read in onAttach and must be present, since most
 * paths use it with a non-null assertion. onCreateView wires the plan rows, then collects two
 * view-model flows while the fragment is started: one fills in the plan prices and the other
 * drives the loading overlay and error dialogs. Every close route (cancel, skip,
 * dismissAllowingStateLoss) goes through dismissWithClose, which records the close and posts an
 * empty fragment result under SubscriptionFragmentRequestKey.
 */
package subscription

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.billing.PurchaseStatus
import app.billing.BillingController.SubscriptionSkus
import app.billing.ui.SubscriptionBinding
import app.keyboard.listeners.SwitchClickListener
import overlay.LoadingOverlay
import com.google.android.material.tabs.TabLayoutMediator
import com.wellaro.android.keyboard.R
import com.wellaro.host.subscription.SubscriptionConfirmActivity
import com.wellaro.host.subscription.SubscriptionViewModel
import com.wellaro.infra.ext.logD
import com.wellaro.service.subscription.PlayBillingClientViewModel
import com.wellaro.tracking.gnar.event.Event.PremiumUpsellPlacement
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscriptionFragment : DialogFragment() {
    /**
     * Scoped to this fragment, but built with the host activity's default factory, so it gets the
     * same creation arguments the activity's own view models would.
     */
    private val subscriptionViewModel: SubscriptionViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    /**
     * Shared with the activity so the same billing client is used for loading plans here and for
     * the purchase.
     */
    private val playBillingViewModel: PlayBillingClientViewModel by activityViewModels()

    private var _binding: SubscriptionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * The list order (annual, quarterly, monthly) defines the plan index that is sent to
     * openSubscription and to failure tracking.
     */
    private lateinit var planRadioButtons: List<RadioButton>
    private lateinit var pageChangedCallback: ViewPager2.OnPageChangeCallback
    private var placement: PremiumUpsellPlacement? = null
    /**
     * Non-null only while a purchase is in the LOADING state, so the overlay is created once per
     * loading phase.
     */
    private var loadingOverlay: LoadingOverlay? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument leaves placement null, and the later non-null assertions then throw;
        // callers must always pass PARAM_PLACEMENT.
        arguments?.apply {
            getSerializable(PARAM_PLACEMENT)?.let {
                placement = it as PremiumUpsellPlacement
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window
        // The title feature has to be requested before the dialog's content is set, so it is done
        // here rather than after the view is created.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back press or a touch outside counts as a close, just like tapping skip.
        dismissWithClose()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SubscriptionBinding.inflate(inflater, container, false)

        binding.apply {
            val pages = subscriptionViewModel.pages
            root.visibility = View.VISIBLE
            viewPager.adapter = SubscriptionCarouselAdapter(requireActivity(), pages)
            TabLayoutMediator(subscriptionDots, viewPager) { _, _ -> }.attach()
            pageChangedCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                }
            }
            viewPager.registerOnPageChangeCallback(pageChangedCallback)
            planRadioButtons = listOf(annuallyItem.annualPlanRadioButton, quarterlyItem.quarterlyPlanRadioButton,
                monthlyItem.monthlyPlanRadioButton)
            planRadioButtons.forEach {
                it.setOnCheckedChangeListener(planCheckedListener)
            }
            // Tapping anywhere on a row checks its radio button, which triggers
            // planCheckedListener to clear the others and update the labels.
            annuallyItem.subscriptionItemAnnually.setOnClickListener { binding.annuallyItem.annualPlanRadioButton.isChecked = true }
            quarterlyItem.subscriptionItemQuarterly.setOnClickListener { binding.quarterlyItem.quarterlyPlanRadioButton.isChecked = true }
            monthlyItem.subscriptionItemMonthly.setOnClickListener { binding.monthlyItem.monthlyPlanRadioButton.isChecked = true }
            // Annual is preselected. updatePriceLabels is also called directly so the labels are
            // filled even if the listener rejects the call, for example while isAdded is still
            // false.
            annuallyItem.annualPlanRadioButton.isChecked = true
            updatePriceLabels(annuallyItem.annualPlanRadioButton)
            closeIcon.setOnClickListener(SwitchClickListener(5, this@SubscriptionFragment))
            subscriptionViewModel.refreshPlans()

            subscriptionViewModel.skuDetailsFlow
                .filterNotNull()
                .onEach { skuDetails ->
                    if (isAdded) {
                        logD("skuDetails $skuDetails")
                        // A detail list that does not match the SKU list in length shows the
                        // generic error instead of prices. Otherwise each row takes the entry at
                        // its Plan ordinal.
                        if (skuDetails.size != SubscriptionSkus.skuList.size) {
                            showErrorDialog(getString(R.string.subscription_purchase_generic_error_message))
                        } else {
                            binding.annuallyItem.setPrice(skuDetails[SubscriptionSkus.Plan.ANNUAL.ordinal])
                            binding.quarterlyItem.setPrice(skuDetails[SubscriptionSkus.Plan.QUARTERLY.ordinal])
                            binding.monthlyItem.setPrice(skuDetails[SubscriptionSkus.Plan.MONTHLY.ordinal])
                        }
                        // This runs on every non-null emission while the fragment is started, so
                        // the upsell can be logged more than once, for example after returning
                        // from the background.
                        subscriptionViewModel.logUpsellShown(placement!!)
                    }
                }
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .launchIn(lifecycleScope)

            // Collection is paused below STARTED by flowWithLifecycle, and isAdded guards against
            // emissions that arrive after the fragment is detached.
            subscriptionViewModel.purchaseFlow
                .onEach { result ->
                    if (isAdded) {
                        // Repeated LOADING emissions keep the existing overlay. Any other status
                        // removes it and re-enables the buttons before the status itself is
                        // handled.
                        if (result == PurchaseStatus.LOADING) {
                            if (loadingOverlay == null) {
                                loadingOverlay = LoadingOverlay(requireContext(), binding.purchaseSubscriptionButton)
                                setButtonsEnabled(false)
                            }
                        } else {
                            loadingOverlay?.dismiss()
                            loadingOverlay = null
                            setButtonsEnabled(true)
                        }
                        // Retry is offered only when the view model reports no connection. For
                        // example, a TIMEOUT_ERROR while offline gives retry = true, but the same
                        // error while online gives false.
                        val allowRetry = !subscriptionViewModel.isConnected
                        when (result) {
                            PurchaseStatus.SUCCESS -> handlePurchaseSuccessful()
                            PurchaseStatus.GENERIC_ERROR, PurchaseStatus.NONE ->
                                showErrorDialog(
                                    getString(R.string.subscription_purchase_generic_error_message),
                                    retry = allowRetry
                                )
                            PurchaseStatus.INVALID_TOKEN_ERROR -> showErrorDialog(
                                getString(R.string.subscription_purchase_invalid_token_error_message),
                                retry = false
                            )
                            PurchaseStatus.ALREADY_USED_ERROR -> showErrorDialog(
                                getString(R.string.subscription_purchase_already_used_error_message),
                                showContactSupport = false
                            )
                            PurchaseStatus.TIMEOUT_ERROR -> showErrorDialog(
                                getString(R.string.subscription_purchase_time_out_error_message),
                                retry = allowRetry
                            )
                            PurchaseStatus.ALREADY_OWNED ->
                                showErrorDialog(getString(R.string.subscription_already_owned_error_message))
                            PurchaseStatus.BILLING_UNAVAILABLE ->
                                showErrorDialog(getString(R.string.subscription_purchase_billing_unavailable), retry = allowRetry)
                            else -> {}
                        }
                    }
                }
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .launchIn(lifecycleScope)

            // The plan index comes from the checked radio button, so index 1 (quarterly) buys the
            // quarterly plan.
            purchaseSubscriptionButton.setOnClickListener {
                subscriptionViewModel.openSubscription(
                    requireActivity(),
                    playBillingViewModel.billingClient,
                    getSelectedPlanIndex(),
                    placement!!)
            }
            skipButton.setOnClickListener {
                dismissWithClose()
            }
            // After sign-on the skip button replaces the footer label; every other placement shows
            // the footer and hides skip.
            skipButton.visibility = if (placement!! == PremiumUpsellPlacement.AFTER_SIGNON) View.VISIBLE else View.GONE
            footerLabel.visibility = if (placement!! == PremiumUpsellPlacement.AFTER_SIGNON) View.GONE else View.VISIBLE
        }
        return binding.root
    }

    override fun onDestroyView() {
        // The callback is unregistered before _binding is cleared, because binding throws once it
        // is null.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangedCallback)
        _binding = null
        super.onDestroyView()
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.attributes?.windowAnimations = R.style.BottomDialogAnimation
        }
        // This loads the plans through the billing client each time the host activity is
        // created.
        playBillingViewModel.billingRepository.loadSkuDetails(playBillingViewModel.billingClient)
    }

    override fun onStart() {
        super.onStart()
        // DialogFragment shows the dialog in super.onStart, so the full-screen size set afterwards
        // overrides the window's default wrap size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun dismissAllowingStateLoss() {
        // Overridden so that dismissals through this method also record the close and post the
        // fragment result.
        super.dismissAllowingStateLoss()
        dismissWithClose()
    }

    private fun handlePurchaseSuccessful() {
        if (!isAdded) return
        // The dialog is dismissed before the confirmation activity starts. The application context
        // is used for the intent, and the placement goes in as a serializable extra.
        dismissAllowingStateLoss()
        val context = requireContext()
        val upsellPlacement = placement!!
        val intent = Intent(context.applicationContext, SubscriptionConfirmActivity::class.java)
        intent.putExtra("EXTRA_PLACEMENT", upsellPlacement)
        startActivity(intent)
    }

    private fun dismissWithClose() {
        // The close is recorded first. For FROM_KEYBOARD the host activity is finished too, and
        // the empty result bundle only signals that the upsell has ended.
        subscriptionViewModel.closeUpsell(placement!!)
        if (placement == PremiumUpsellPlacement.FROM_KEYBOARD) {
            activity?.finish()
        }
        setFragmentResult(SubscriptionFragmentRequestKey, bundleOf())
    }

    // Closes the upsell (dismissAllowingStateLoss also records the close) unless it has already gone.
    fun dismissSafely() {
        if (isAdded) dismissAllowingStateLoss()
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        // The purchase button and the three plan rows are toggled together, so no plan can be
        // changed while a purchase is loading.
        val buttons: List<View> = listOf(
            binding.purchaseSubscriptionButton, binding.annuallyItem.subscriptionItemAnnually,
            binding.quarterlyItem.subscriptionItemQuarterly, binding.monthlyItem.subscriptionItemMonthly)
        for (button in buttons) {
            button.isEnabled = enabled
        }
    }

    private fun updatePriceLabels(buttonView: CompoundButton) {
        // The pair holds the chosen row's term text, used in the purchase button, and a term
        // string resource, used in the footer. A button that is not one of the three gives empty
        // strings.
        val label: Pair<CharSequence?, String?> = if (buttonView == binding.annuallyItem.annualPlanRadioButton) {
            Pair<CharSequence?, String?>(binding.annuallyItem.termText.text, getString(R.string.subscription_term_annually))
        } else if (buttonView == binding.quarterlyItem.quarterlyPlanRadioButton) {
            Pair<CharSequence?, String?>(binding.quarterlyItem.termText.text, getString(R.string.subscription_term_quarterly))
        } else if (buttonView == binding.monthlyItem.monthlyPlanRadioButton) {
            Pair<CharSequence?, String?>(binding.monthlyItem.termText.text, getString(R.string.subscription_term_monthly))
        } else {
            Pair("", "")
        }
        binding.purchaseSubscriptionButton.text = getString(R.string.subscription_purchase_button, label.first)
        binding.footerLabel.text = getString(R.string.subscription_footer, label.second)
    }

    /**
     * The radio buttons are not grouped here, so this enforces single selection by hand.
     * Unchecking the others fires this listener again with isChecked false, and it returns at
     * once.
     */
    private val planCheckedListener = CompoundButton.OnCheckedChangeListener listener@{ radioButton, isChecked ->
        if (!isChecked || !isAdded) return@listener
        for (button in planRadioButtons) {
            if (button != radioButton && button.isChecked) {
                button.isChecked = false
            }
        }
        updatePriceLabels(radioButton)
    }

    // retry is true when there could be problem is with network connectivity
    private fun showErrorDialog(message: String, showContactSupport: Boolean = true, retry: Boolean = false) {
        // The dialog cannot be cancelled, so the user has to press OK or, when shown, contact
        // support; both listeners receive the retry flag. Each error shown is also tracked with
        // the message and the selected plan index.
        val builder = AlertDialog.Builder(requireActivity())
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.OK, OkClickListener(retry, this))
        if (showContactSupport) {
            builder.setNegativeButton(R.string.subscription_contact_support, ContactSupportClickListener(retry, this))
        }
        subscriptionViewModel.trackUpsellPurchaseFailure(message, placement!!, getSelectedPlanIndex())
        builder.create().show()
    }

    private fun getSelectedPlanIndex(): Int {
        // Returns the position of the first checked button in planRadioButtons, so a checked
        // monthly button gives 2.
        for (i in 0..planRadioButtons.size) {
            if (planRadioButtons[i].isChecked) {
                return i
            }
        }
        return defaultIndex
    }

    companion object {
        const val PARAM_PLACEMENT = "PARAM_PLACEMENT"
        const val SubscriptionFragmentRequestKey = "SubscriptionFragmentRequestKey"
        /**
         * Index 0 is the first entry in planRadioButtons, the annual plan.
         */
        const val defaultIndex = 0
    }
}
