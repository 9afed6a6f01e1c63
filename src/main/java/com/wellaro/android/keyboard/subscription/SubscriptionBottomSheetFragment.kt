/*
 * Shows a full-screen dialog with a transparent background where the user picks one of three
 * subscription plans and buys it through BillingViewModel. Once the view exists, the fragment
 * observes two streams from the view model. The SKU list fills in the prices and preselects the
 * most expensive plan. The purchase result toggles a progress overlay and then opens a
 * confirmation screen or an error dialog. The chosen plan is held in skuDetails, which the
 * radio-button handlers replace and the purchase button passes to the view model. Closing the
 * sheet records the skip, tracks it, and may relaunch the setup wizard or finish the host
 * activity.
 */
package com.wellaro.android.keyboard.subscription

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.android.billingclient.api.SkuDetails
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.setup.WellaroKeyboardSetupWizardActivity
import com.wellaro.logging.Logger
import com.wellaro.tracking.InstallTracking
import com.wellaro.tracking.Tracker.Instance
import com.wellaro.tracking.Tracker.PremiumUpsellPlacement
import com.wellaro.utils.ExperimentShowTime
import com.wellaro.utils.FeatureConfig

import java.util.Currency

/** Bottom sheet dialog for selecting a subscription plan. */
class SubscriptionBottomSheetFragment : DialogFragment() {

    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this fragment rather than shared
     * with the host activity.
     */
    private lateinit var billingViewModel: BillingViewModel
    /**
     * The plan that a purchase click will buy. It stays null until the SKU list first arrives, and
     * in that state the purchase button shows an error dialog instead of buying.
     */
    private var skuDetails: SkuDetails? = null
    /**
     * Sorted by price, highest first, so index 0, 1 and 2 are read as the annual, quarterly and
     * monthly plans everywhere in this class. Code that reads it before the first emission must
     * check isInitialized, as onSubscriptionSelected does.
     */
    private lateinit var skuDetailsList: List<SkuDetails>
    /**
     * Set to true after the first page-show attempt, so later list emissions, such as those
     * replayed when the view is recreated, do not send the event again.
     */
    private var sendPageShowEventOnlyOnce = false
    /**
     * Keeps the string form of the placement enum value, so it can be compared with
     * PremiumUpsellPlacement values by toString() and passed directly to tracking calls.
     */
    private var placement: String = PremiumUpsellPlacement.unknown.toString()

    companion object {
        /**
         * Returns an instance of this fragment.
         *
         * @param premiumUpsellPlacement The context in which the premium upsell prompt is shown.
         */
        @JvmStatic
        fun newInstance(premiumUpsellPlacement: PremiumUpsellPlacement) = SubscriptionBottomSheetFragment().apply {
            // The placement travels as a string argument so it survives fragment recreation;
            // onAttach reads it back under the same key.
            arguments = Bundle().apply {
                putString(
                    "premiumUpsellPlacement",
                    premiumUpsellPlacement.toString()
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // If the argument is missing, placement keeps its default unknown value.
            placement = it.getString("premiumUpsellPlacement") ?: placement
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.bottom_sheet_purchase_subscription, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers below use viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again if the view is recreated.
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)

        billingViewModel.subsSkuDetailsListLiveData.observe(viewLifecycleOwner) { skuDetailsList ->
            this.skuDetailsList = skuDetailsList.sortedBy { it.priceAmountMicros }.reversed()
            // After sorting in descending order, the first entry is the most expensive one and
            // becomes the default selection. The list must contain at least three entries, because
            // populatePrices indexes 0 to 2; get(0) throws on an empty list.
            skuDetails = this.skuDetailsList.get(0)
            populatePrices()
            // Runs after the prices are filled in, because the event reads the currency of
            // skuDetailsList[0].
            sendPageShowGnarEventOnlyOnce()
        }

        billingViewModel.purchaseResultLiveData.observe(viewLifecycleOwner) { purchaseResult ->
            if (purchaseResult != null) {
                if (purchaseResult.state == PurchaseState.LOADING) {
                    // The overlay is shown only while loading; every other result, including a
                    // null state match, first restores the controls before the outcome is handled.
                    showProgressBar()
                } else {
                    hideProgressBar()
                }

                when (purchaseResult.state) {
                    PurchaseState.SUCCESS -> {
                        // Reports the price of whichever plan is selected at the moment the result
                        // arrives, so changing the selection during a purchase would change what
                        // is reported.
                        activity?.applicationContext?.let { it ->
                            InstallTracking.trackSubscriptionPurchased(
                                it,
                                skuDetails?.priceCurrencyCode,
                                skuDetails?.priceAmountMicros
                            )
                        }
                        val intent =
                            Intent(activity, SubscriptionConfirmActivity::class.java)
                        // The confirmation screen receives true only when the placement matches
                        // fromKeyboard; every other placement sends false.
                        intent.putExtra(
                            "extra-from-keyboard",
                            placement == PremiumUpsellPlacement.fromKeyboard.toString()
                        )
                        startActivity(intent)

                        /** When the upsell is shown after the keyboard was added and this sheet
                        is hosted by the setup wizard, the setup wizard is finished as well.*/
                        if (FeatureConfig.checkInAppPurchasesExperimentShowTime() == ExperimentShowTime.AFTER_KEYBOARD_ADDED
                            && activity is WellaroKeyboardSetupWizardActivity
                        ) {
                            activity?.let {
                                val seizActivity = (it as WellaroKeyboardSetupWizardActivity)
                                seizActivity.finish()
                            }
                        }
                    }
                    // Nothing extra is needed here because the progress overlay was already shown
                    // above.
                    PurchaseState.LOADING -> {
                    }
                    PurchaseState.GENERIC_ERROR -> {
                        val message =
                            getString(R.string.subscription_purchase_generic_error_message)
                        showErrorDialog(message)
                    }
                    PurchaseState.INVALID_TOKEN_ERROR -> {
                        val message =
                            getString(R.string.subscription_purchase_invalid_token_error_message)
                        showErrorDialog(message)
                    }
                    PurchaseState.ALREADY_USED_ERROR -> {
                        val message =
                            getString(R.string.subscription_purchase_already_used_error_message)
                        // This is the only error case that hides the Contact Support button.
                        showErrorDialog(message, shouldShowContactSupport = false)
                    }
                    PurchaseState.TIMEOUT_ERROR -> {
                        val message =
                            getString(R.string.subscription_purchase_time_out_error_message)
                        showErrorDialog(message)
                    }
                    PurchaseState.ALREADY_OWNED -> {
                        val message =
                            getString(R.string.subscription_already_owned_error_message)
                        showErrorDialog(message)
                    }
                    else -> {
                        // Any state not listed above falls back to the generic error message.
                        val message =
                            getString(R.string.subscription_purchase_generic_error_message)
                        showErrorDialog(message)
                    }
                }
            }
        }

        setUpViewListeners()
    }

    private fun sendPageShowGnarEventOnlyOnce() {
        // The flag is set even when no context is attached, so in that case the event is skipped
        // rather than retried.
        if (!sendPageShowEventOnlyOnce) {
            context?.let {
                Instance.getInstance(it)
                    .trackPremiumUpsellPageShow(placement, skuDetailsList.get(0).priceCurrencyCode)
            }
            sendPageShowEventOnlyOnce = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the dialog exists, so the dialog window can take the bottom-sheet enter and
        // exit animation style.
        dialog?.window?.attributes?.windowAnimations = R.style.BottomDialogAnimation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            // requestFeature must be called before the window gets its content. This hook runs
            // before DialogFragment attaches the inflated view, so the no-title request is
            // accepted here.
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Stretches the dialog window across the whole screen. Together with the transparent
            // background set next, this lets the inflated layout draw its own sheet and the
            // backdrop behind it.
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun showErrorDialog(
        message: String,
        shouldShowContactSupport: Boolean = true
    ) {
        // The dialog cannot be dismissed with back or an outside tap, so the user must choose one
        // of its buttons.
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK") { dialog, _ -> dialog.cancel() }
        if (shouldShowContactSupport) {
            // Opens the support link in a browser. If no app can handle the VIEW intent, a toast
            // is shown instead of letting the exception escape.
            builder.setNegativeButton("Contact Support") { dialog, _ ->
                dialog.cancel()
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(subscriptionSupportLink))
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        "No application can handle this request. Please install a web browser.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        // Every error dialog, including the empty-SKU case raised by the purchase button, is
        // tracked as a form failure. The message text is sent as the reason, together with the
        // selected plan, before the dialog is shown.
        context?.let {
            Instance.getInstance(it)
                .trackPremiumNativeConfirmationFormFail(
                    placement,
                    skuDetails?.sku,
                    skuDetails?.priceCurrencyCode,
                    message
                )
        }
        builder.create().show()
    }

    /**
     * Displays a progress bar to indicate purchase processing.
     */
    private fun showProgressBar() {
        // Each call looks the views up again through requireView(), so this must only run while
        // the fragment view exists; the LiveData observers guarantee that.
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
            View.VISIBLE
        // Dims the whole content to 40% opacity and disables the purchase button, the annual radio
        // button and the quarterly and monthly item containers while the purchase is in progress.
        requireView().findViewById<ScrollView>(R.id.root).alpha = 0.4F
        requireView().findViewById<Button>(R.id.purchase_subscription_button).isEnabled =
            false
        requireView().findViewById<RadioButton>(R.id.annual_subscription_plan_radio_button).isEnabled =
            false
        requireView().findViewById<ConstraintLayout>(R.id.quarterly_subscription_item_layout).isEnabled =
            false
        requireView().findViewById<ConstraintLayout>(R.id.monthly_subscription_item_layout).isEnabled =
            false

    }

    /**
     * Hides the progress bar.
     */
    private fun hideProgressBar() {
        // INVISIBLE rather than GONE keeps the space the spinner takes in the layout.
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
            View.INVISIBLE
        // Restores full opacity and enables again the same views that showProgressBar disabled.
        requireView().findViewById<ScrollView>(R.id.root).alpha = 1F
        requireView().findViewById<Button>(R.id.purchase_subscription_button).isEnabled =
            true
        requireView().findViewById<RadioButton>(R.id.annual_subscription_plan_radio_button).isEnabled =
            true
        requireView().findViewById<ConstraintLayout>(R.id.quarterly_subscription_item_layout).isEnabled =
            true
        requireView().findViewById<ConstraintLayout>(R.id.monthly_subscription_item_layout).isEnabled =
            true
    }

    /**
     * Fills in the price information for the subscription plans from SkuDetails.
     */
    private fun populatePrices() {
        // The annual and quarterly descriptions show the full store price string of entries 0 and
        // 1, which carries its own currency formatting.
        requireView().findViewById<TextView>(R.id.annual_subscription_plan_description).text =
            getString(
                R.string.subscription_annual_detail,
                skuDetailsList[0].price
            )
        requireView().findViewById<TextView>(R.id.quarterly_subscription_plan_description).text =
            getString(
                R.string.subscription_quarterly_detail,
                skuDetailsList[1].price
            )
        // The symbol comes from the first entry's currency code and is used for all three rows, on
        // the assumption that every SKU in the list shares one currency. Currency.getInstance
        // throws if the code is not a valid ISO 4217 code.
        val currencySymbol =
            Currency.getInstance(skuDetailsList[0].priceCurrencyCode).symbol
        // Long division happens before conversion. For example, 59,990,000 micros / 12 =
        // 4,999,166, which becomes ("4", "99") and is shown as the symbol followed by "4" and
        // ".99/month".
        val annualPrice =
            convertToMonthlyPrice(skuDetailsList[0].priceAmountMicros / 12)
        requireView().findViewById<TextView>(R.id.annual_subscription_price_text).text =
            "${currencySymbol}${annualPrice.first}"
        // When the integer part has five or more digits, the decimals are dropped and only
        // "/month" follows the number, which keeps long prices short.
        if (annualPrice.first.length < 5) {
            requireView().findViewById<TextView>(R.id.annual_subscription_plan_duration).text =
                ".${annualPrice.second}/month"
        } else {
            requireView().findViewById<TextView>(R.id.annual_subscription_plan_duration).text =
                "/month"
        }


        // The quarterly total is divided by 3 to get a monthly figure, with the same Long
        // truncation as the annual row.
        val quarterlyPrice =
            convertToMonthlyPrice(skuDetailsList[1].priceAmountMicros / 3)
        requireView().findViewById<TextView>(R.id.quarterly_subscription_price_text).text =
            "${currencySymbol}${quarterlyPrice.first}"
        if (quarterlyPrice.first.length < 5) {
            requireView().findViewById<TextView>(R.id.quarterly_subscription_plan_duration).text =
                ".${quarterlyPrice.second}/month"
        } else {
            requireView().findViewById<TextView>(R.id.quarterly_subscription_plan_duration).text =
                "/month"
        }

        // The monthly entry already covers one month, so its micros are used as they are.
        val monthlyPrice = convertToMonthlyPrice(skuDetailsList[2].priceAmountMicros)
        requireView().findViewById<TextView>(R.id.monthly_subscription_price_text).text =
            "${currencySymbol}${monthlyPrice.first}"
        if (monthlyPrice.first.length < 5) {
            requireView().findViewById<TextView>(R.id.monthly_subscription_plan_duration).text =
                ".${monthlyPrice.second}/month"
        } else {
            requireView().findViewById<TextView>(R.id.monthly_subscription_plan_duration).text =
                "/month"
        }
    }

    /**
     * Converts values returned by SkuDetails.getPriceAmountMicros to the integer and decimal parts
     * shown on the UI, truncated to two decimals.
     *
     * @param price derived from SkuDetails.getPriceAmountMicros()
     */
    private fun convertToMonthlyPrice(price: Long): Pair<String, String> {
        // Converts micros to units, floors to whole cents and converts back. For example,
        // 4,999,166 becomes 4.999166, then 499.9166 cents, floored to 499, then 4.99. Because
        // Double.toString does not pad, 2,500,000 micros gives "2.5" and therefore the pair ("2",
        // "5").
        val priceInStr =
            (Math.floor((price.toDouble() / 1000000 * 100)) / 100).toString()
        val intPart = priceInStr.split(".")[0]
        // indexOf must be greater than 0 rather than non-negative, so a string that begins with a
        // dot is treated as having no decimal part; in that case the pair's second value is an
        // empty string.
        val decimalPart = if (priceInStr.indexOf(".") > 0) {
            priceInStr.split(".")[1]
        } else {
            ""
        }
        return Pair(intPart, decimalPart)
    }

    /**
     * Initiates the view listeners.
     */
    private fun setUpViewListeners() {
        requireView().findViewById<Button>(R.id.purchase_subscription_button).setOnClickListener {
            context?.let {
                // The click is tracked before the null check, so a tap made before the SKU list
                // loads is still recorded, with a null sku and currency.
                Instance.getInstance(it).trackPremiumUpsellContinueButtonClick(
                    placement, skuDetails?.sku, skuDetails?.priceCurrencyCode
                )
            }
            if (skuDetails != null) {
                // The activity is passed because the billing flow is launched from an activity.
                // The result comes back through purchaseResultLiveData.
                billingViewModel.makePurchase(requireActivity(), skuDetails!!)
            } else {
                val message =
                    getString(R.string.subscription_purchase_empty_skudetails_message)
                showErrorDialog(message)
            }
        }

        // The three radio buttons share one handler, which keeps exactly one of them checked by
        // hand instead of relying on a RadioGroup.
        requireView().findViewById<RadioButton>(R.id.annual_subscription_plan_radio_button).setOnClickListener {
            onSubscriptionSelected(it)
        }
        requireView().findViewById<RadioButton>(R.id.quarterly_subscription_plan_radio_button).setOnClickListener {
            onSubscriptionSelected(it)
        }
        requireView().findViewById<RadioButton>(R.id.monthly_subscription_plan_radio_button).setOnClickListener {
            onSubscriptionSelected(it)
        }

        requireView().findViewById<ImageView>(R.id.close_icon).setOnClickListener {
            dismiss()
        }
        // Tapping anywhere on a plan row forwards the tap to that row's radio button. performClick
        // runs the radio button's listener, so rows and buttons follow the same selection path.
        requireView().findViewById<ConstraintLayout>(R.id.monthly_subscription_item_layout).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.monthly_subscription_plan_radio_button)
                .performClick()
        }
        requireView().findViewById<ConstraintLayout>(R.id.quarterly_subscription_item_layout).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.quarterly_subscription_plan_radio_button)
                .performClick()
        }
        requireView().findViewById<ConstraintLayout>(R.id.annual_subscription_item_layout).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.annual_subscription_plan_radio_button)
                .performClick()
        }
    }

    /**
     * Selects the plan of the clicked radio button and updates the button and footer text.
     */
    private fun onSubscriptionSelected(view: View) {
        requireView().let {
            // Views are compared by identity with freshly looked-up radio buttons. Any view that
            // is not one of the three changes nothing.
            if (view == it.findViewById<RadioButton>(R.id.annual_subscription_plan_radio_button)) {
                it.findViewById<RadioButton>(R.id.annual_subscription_plan_radio_button)
                    .isChecked = true
                it.findViewById<RadioButton>(R.id.quarterly_subscription_plan_radio_button)
                    .isChecked = false
                it.findViewById<RadioButton>(R.id.monthly_subscription_plan_radio_button)
                    .isChecked = false
                // Before the list has loaded, the checked state and labels still change but
                // skuDetails stays null, so the purchase button shows the empty-SKU error.
                if (this::skuDetailsList.isInitialized) {
                    skuDetails = skuDetailsList[0]
                }
                // The button and footer text reuse whatever plan name the layout shows for the
                // chosen row.
                it.findViewById<Button>(R.id.purchase_subscription_button).text =
                    getString(
                        R.string.subscription_purchase_button,
                        it.findViewById<TextView>(R.id.annual_subscription_plan_text).text
                    )
                it.findViewById<TextView>(R.id.foot_text_line1).text =
                    getString(
                        R.string.subscription_bottomsheet_foot_line1_text,
                        it.findViewById<TextView>(R.id.annual_subscription_plan_text).text
                    )
            } else if (view == it.findViewById<RadioButton>(R.id.quarterly_subscription_plan_radio_button)) {
                it.findViewById<RadioButton>(R.id.annual_subscription_plan_radio_button)
                    .isChecked = false
                it.findViewById<RadioButton>(R.id.quarterly_subscription_plan_radio_button)
                    .isChecked = true
                it.findViewById<RadioButton>(R.id.monthly_subscription_plan_radio_button)
                    .isChecked = false
                if (this::skuDetailsList.isInitialized) {
                    // Index 1 is the quarterly plan only because the list is sorted by price in
                    // descending order.
                    skuDetails = skuDetailsList[1]
                }
                it.findViewById<Button>(R.id.purchase_subscription_button).text =
                    getString(
                        R.string.subscription_purchase_button,
                        it.findViewById<TextView>(R.id.quarterly_subscription_plan_text).text
                    )
                it.findViewById<TextView>(R.id.foot_text_line1).text =
                    getString(
                        R.string.subscription_bottomsheet_foot_line1_text,
                        it.findViewById<TextView>(R.id.quarterly_subscription_plan_text).text
                    )

            } else if (view == it.findViewById<RadioButton>(R.id.monthly_subscription_plan_radio_button)) {
                it.findViewById<RadioButton>(R.id.annual_subscription_plan_radio_button)
                    .isChecked = false
                it.findViewById<RadioButton>(R.id.quarterly_subscription_plan_radio_button)
                    .isChecked = false
                it.findViewById<RadioButton>(R.id.monthly_subscription_plan_radio_button)
                    .isChecked = true
                if (this::skuDetailsList.isInitialized) {
                    // Index 2, the cheapest entry, is treated as the monthly plan.
                    skuDetails = skuDetailsList[2]
                }
                it.findViewById<Button>(R.id.purchase_subscription_button).text =
                    getString(
                        R.string.subscription_purchase_button,
                        it.findViewById<TextView>(R.id.monthly_subscription_plan_text).text
                    )

                it.findViewById<TextView>(R.id.foot_text_line1).text =
                    getString(
                        R.string.subscription_bottomsheet_foot_line1_text,
                        it.findViewById<TextView>(R.id.monthly_subscription_plan_text).text
                    )
            }
        }
    }

    /**
     * Both explicit dismissal, such as the close icon, and user cancellation run the same close
     * handling.
     */
    override fun dismiss() {
        super.dismiss()
        checkBeforeFinish()
    }

    /**
     * Reached when the user cancels the dialog rather than when dismiss() is called in code;
     * super.onCancel is called before the close handling runs.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        checkBeforeFinish()
    }

    /**
     * The close is tracked before anything else. The skip is then stored, so the dismissed flag
     * and timestamp are written whichever path closed the sheet.
     */
    private fun checkBeforeFinish() {
        context?.let {
            Instance.getInstance(it)
                .trackPremiumUpsellCloseButtonClick(placement)
        }
        storeSkipSubscription()
        if (activity is WellaroKeyboardSetupWizardActivity) {
            // When the sheet is hosted by the setup wizard, the wizard is reopened only if the
            // upsell is not timed for after the keyboard was added.
            if (FeatureConfig.checkInAppPurchasesExperimentShowTime() != ExperimentShowTime.AFTER_KEYBOARD_ADDED) {
                invokeSetupWizard()
            }
        }

        if (placement == PremiumUpsellPlacement.fromKeyboard.toString()) {
            // A sheet opened from the keyboard has its host activity finished as well, so closing
            // the sheet leaves the host screen too.
            activity?.finish()
        }
    }

    private fun storeSkipSubscription() {
        // Nothing is written if the fragment is no longer attached to an activity.
        val sharedPrefs =
            activity?.getSharedPreferences(PREMIUM_PROMPT_FILE_NAME, Context.MODE_PRIVATE)
        // The first apply is Kotlin's scope function, which fills the editor; the trailing apply()
        // is SharedPreferences.Editor.apply, which saves the values asynchronously.
        sharedPrefs?.edit()
            ?.apply {
                putBoolean(KEY_ONBOARDING_PREMIUM_PROMPT_DISMISSED, true)
                putLong(KEY_TIME_PREMIUM_PROMPT_LAST_DISMISSED, System.currentTimeMillis())
            }
            ?.apply()
    }

    /**
     * Reopens the keyboard setup wizard, flagging that the subscription purchase was dismissed.
     */
    private fun invokeSetupWizard() {
        context?.let {
            it.applicationContext?.run {
                // Built on the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
                // CLEAR_TOP brings an existing wizard instance forward and removes the activities
                // above it. The extra tells the wizard that the subscription was dismissed.
                val intent = Intent()
                intent.setClass(this, WellaroKeyboardSetupWizardActivity::class.java)
                intent.putExtra("extra_subscription_dismiss", true)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                // Started through the fragment, so it requires the fragment to still be attached
                // to its host.
                this@SubscriptionBottomSheetFragment.startActivity(intent)
            }
        }

    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The sheet is added to the back stack, and the commit allows state loss, so calling
            // show after the host has saved its state does not throw.
            manager.beginTransaction().apply {
                add(this@SubscriptionBottomSheetFragment, tag).addToBackStack(null)
            }.commitAllowingStateLoss()
        } catch (e: java.lang.IllegalStateException) {
            // Any IllegalStateException that still occurs, for example from a manager that has
            // been destroyed, is logged, and the sheet is simply not shown.
            Logger.warn("IllegalStateException", "Exception$e")
        }
    }
}
