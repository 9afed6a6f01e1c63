/*
 * Builds and drives the account screen. It binds the account layout by hand, feeds the views from
 * the account view model's flows, and turns the model's results, purchase status and errors into
 * dialogs, a loading overlay and a new activity. onCreateView looks up every required view, builds
 * the AccountBinding and registers the login launcher. onViewCreated then starts one
 * lifecycle-bound collector per flow and installs the click listeners, and onActivityCreated
 * installs them again before changing the toolbar's navigation listener. The binding and overlay
 * exist from onCreateView until onDestroyView, and every binding!! access relies on running inside
 * that window.
 */
package com.wellaro.host.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.PremiumBadgeBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wellaro.android.keyboard.R
import com.wellaro.host.subscription.SubscriptionConfirmActivity
import com.wellaro.service.subscription.PlayBillingClientViewModel
import com.wellaro.tracking.gnar.event.Event
import app.account.transform.BaseInjectedFragment
import app.account.transform.CancelDialogListener
import app.account.transform.FragmentClickListener
import app.account.transform.NavigationClickListener
import app.account.transform.SupportLinkDialogListener
import app.account.transform.ViewModelClickListener
import app.billing.ui.AccountBinding
import overlay.LoadingOverlay
import app.billing.PurchaseStatus
import app.keyboard.listeners.ActionClickListener
import app.keyboard.listeners.ClickHandler
import app.keyboard.listeners.SwitchClickListener
import app.login.LoginActivityContract
import androidx.viewbinding.ViewBindings as ViewBindingLookup
import app.views.ViewClickListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AccountFragment: BaseInjectedFragment() {
    /**
     * Scoped to this fragment, so it survives view re-creation but not the fragment itself. It is
     * also the callback that receives the login result registered in onCreateView.
     */
    val accountViewModel: AccountViewModel by viewModels()
    // Shared with the host activity
    val billingViewModel: PlayBillingClientViewModel by activityViewModels()

    /**
     * Assigned only in onCreateView, so reading it before a view has been created throws because
     * it is lateinit. Each new view registers a fresh launcher.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Boolean>

    /**
     * Non-null only between onCreateView and onDestroyView. Clearing it in onDestroyView drops the
     * references to the old view hierarchy.
     */
    private var binding: AccountBinding? = null
    /**
     * Holds the overlay shown over the restore purchase button while a purchase is LOADING, so
     * repeated LOADING emissions reuse one overlay instead of stacking new ones.
     */
    private var restorePurchasePopup: LoadingOverlay? = null

    /**
     * Each listener receives this fragment plus an integer that is passed through unchanged. All
     * six target views are fields of the binding, so this must run only after onCreateView has set
     * it.
     */
    private fun setupClickListeners(){
        binding!!.loginOrSignUpButton.setOnClickListener(SwitchClickListener(1, this))
        binding!!.logoutButton.setOnClickListener(ViewModelClickListener(0, this))
        binding!!.upgrade.setOnClickListener(ViewClickListener(1, this))
        binding!!.accountSubscription.setOnClickListener(ActionClickListener(2, this))
        binding!!.restorePurchase.setOnClickListener(ClickHandler(1, this))
        binding!!.toolbar.setNavigationOnClickListener(NavigationClickListener(0, this))
    }

    /**
     * Runs after onViewCreated, so the listeners are installed a second time here with the same
     * arguments. The toolbar's NavigationClickListener is then replaced by a FragmentClickListener
     * carrying DEFAULT_VALUE, and that last assignment is the one that stays.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()
        binding!!.toolbar.setNavigationOnClickListener(FragmentClickListener(this,DEFAULT_VALUE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.layout_account, container, false)
        // missingId holds the ID being looked up, so the error thrown at the end names the view that was
        // missing.
        var missingId: Int = R.id.account_details
        // Each lookup sits inside the previous one's null check, so the order of this chain
        // decides which view is reported when several are absent.
        val accountDetails: LinearLayout? = ViewBindingLookup.findChildViewById(view, R.id.account_details) as LinearLayout?
        if (accountDetails != null) {
            missingId = R.id.account_subscription
            val accountSubscription: ConstraintLayout? = ViewBindingLookup.findChildViewById(view, R.id.account_subscription) as ConstraintLayout?
            if (accountSubscription != null) {
                missingId = R.id.email_label
                val emailLabel: TextView? = ViewBindingLookup.findChildViewById(view, R.id.email_label) as TextView?
                if (emailLabel != null) {
                    missingId = R.id.login_or_sign_up_button
                    val loginOrSignUpButton: Button? = ViewBindingLookup.findChildViewById(view, R.id.login_or_sign_up_button) as Button?
                    if (loginOrSignUpButton != null) {
                        missingId = R.id.logout_button
                        val logoutButton: Button? = ViewBindingLookup.findChildViewById(view, R.id.logout_button) as Button?
                        if (logoutButton != null) {
                            missingId = R.id.name_label
                            // name_label is only checked for presence and is not kept in the
                            // binding, but a layout without it still ends in the exception below.
                            if (ViewBindingLookup.findChildViewById(view, R.id.name_label) as TextView? != null){
                                missingId = R.id.not_logged_in
                                val notLoggedIn: LinearLayout? = ViewBindingLookup.findChildViewById(view, R.id.not_logged_in) as LinearLayout?
                                if (notLoggedIn != null) {
                                    missingId = R.id.premium
                                    val premium: View? = ViewBindingLookup.findChildViewById(view, R.id.premium)
                                    if (premium != null) {
                                        // The premium view is wrapped in its own binding, and
                                        // later code reaches it through binding.premium.root.
                                        val layoutBinding: PremiumBadgeBinding = PremiumBadgeBinding.bind(premium)
                                        missingId = R.id.restore_purchase
                                        val restorePurchase: Button? = ViewBindingLookup.findChildViewById(view, R.id.restore_purchase) as Button?
                                        if (restorePurchase != null) {
                                            missingId = R.id.restore_purchase_container
                                            val restorePurchaseContainer: LinearLayout? = ViewBindingLookup.findChildViewById(view, R.id.restore_purchase_container) as LinearLayout?
                                            if (restorePurchaseContainer != null){
                                                missingId = R.id.subscription_description
                                                val subscriptionDescription: TextView? = ViewBindingLookup.findChildViewById(view, R.id.subscription_description) as TextView?
                                                if (subscriptionDescription != null){
                                                    missingId = R.id.subscription_label
                                                    val subscriptionLabel: TextView? = ViewBindingLookup.findChildViewById(view, R.id.subscription_label) as TextView?
                                                    if (subscriptionLabel != null) {
                                                        missingId = R.id.toolbar
                                                        val toolbar: Toolbar? = ViewBindingLookup.findChildViewById(view, R.id.toolbar) as Toolbar?
                                                        if (toolbar != null) {
                                                            missingId = R.id.upgrade
                                                            val upgrade: Button? = ViewBindingLookup.findChildViewById(view, R.id.upgrade) as Button?
                                                            if (upgrade != null) {
                                                                missingId = R.id.user_email
                                                                val userEmail: TextView? = ViewBindingLookup.findChildViewById(view, R.id.user_email) as TextView?
                                                                if (userEmail != null) {
                                                                    missingId = R.id.user_name
                                                                    val userName: TextView? = ViewBindingLookup.findChildViewById(view, R.id.user_name) as TextView?
                                                                    if (userName != null) {
                                                                        // The root cast requires the layout's top element to
                                                                        // be a ConstraintLayout. Any other root type throws
                                                                        // ClassCastException here rather than the
                                                                        // NullPointerException below.
                                                                        binding = AccountBinding(
                                                                            view as ConstraintLayout,
                                                                            accountDetails,
                                                                            accountSubscription,
                                                                            loginOrSignUpButton,
                                                                            logoutButton,
                                                                            notLoggedIn,
                                                                            layoutBinding,
                                                                            restorePurchase,
                                                                            restorePurchaseContainer,
                                                                            subscriptionDescription,
                                                                            toolbar,
                                                                            upgrade,
                                                                            userEmail,
                                                                            userName
                                                                        )
                                                                        // The view model receives the login result
                                                                        resultLauncher = registerForActivityResult(LoginActivityContract(),accountViewModel)
                                                                        return binding!!.root
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. Because missingId is set just before each
        // lookup, the message names the first missing view, e.g. R.id.toolbar when every view
        // before it was found.
        throw  NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the fragment would keep the destroyed view tree alive while it sits on the
        // back stack. Any binding!! access after this point throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from SubscriptionConfirmActivity started
        // by errorFlow below, so the view model is asked again each time the screen comes back.
        accountViewModel.updateSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each collector runs only while the view is at least STARTED and is cancelled with the
        // view's lifecycleScope.
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        accountViewModel.run {
            // These flows emit View visibility constants that are written to their views
            // unchanged. loggedInState controls the not-logged-in block and loggedOutState
            // controls the account details block.
            loggedInState.onEach { visibility -> binding!!.notLoggedIn.visibility = visibility }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)
            loggedOutState.onEach { visibility -> binding!!.accountDetails.visibility = visibility }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)
            userSubscriptionState.onEach { visibility -> binding!!.accountSubscription.visibility = visibility }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)
            userInfoState.onEach { info ->
                binding!!.userName.text = info.name.pii
                binding!!.userEmail.text = info.email.pii
            }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)
            // The badge's root is cast to LinearLayout before its visibility is set, so the
            // premium badge layout must have a LinearLayout root or this collector throws.
            flagState.onEach { flag -> (binding!!.premium.root as LinearLayout).visibility = flag }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)
            upgradeVisibility.onEach { visibility ->
                binding!!.restorePurchaseContainer.visibility = visibility
                binding!!.upgrade.visibility = visibility
            }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)
            // The description is built in two steps. First the plan title maps to a duration
            // string, and a missing or unrecognised title gives an empty one. Then that duration
            // is formatted into a sentence chosen by the subscription's store. The return@let
            // inside also makes that sentence the let's result, and a null subscriptionInfo clears
            // the text.
            subscriptionInfoFlow.onEach { subscriptionInfo ->
                val descriptionView = binding!!.subscriptionDescription
                val context = requireContext()
                descriptionView.text = subscriptionInfo?.let {
                    context.run {
                        when (subscriptionInfo.currentPlan?.title) {
                            "Annual" -> getString(R.string.subscription_annual)
                            "Quarterly" -> getString(R.string.subscription_term_quarterly)
                            "Monthly" -> getString(R.string.subscription_term_monthly)
                            else -> ""
                        }.also { duration ->
                            return@let when {
                                // Apple is checked first, then Google Play, then isPremium. For
                                // example, a Google Play subscription titled Monthly gives
                                // subscription_premium_google filled with the monthly term, and a
                                // subscription matching none of the three shows subscription_free
                                // without any duration.
                                it.isAppleSubscription -> getString(R.string.subscription_premium_apple, duration)
                                it.isGooglePlaySubscription -> getString(R.string.subscription_premium_google, duration)
                                it.isPremium -> getString(R.string.subscription_premium_wellaro, duration)
                                else -> getString(R.string.subscription_free)
                            }
                        }
                    }
                } ?: run { "" }

            }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)

            // Each emission is destructured into a message and an error flag. The isAdded check
            // skips the dialog when the fragment is no longer attached to its host.
            resultFlow.onEach { (message, isError) ->
                if (isAdded) {
                    AlertDialog.Builder(requireContext()).apply {
                        setMessage(message)
                        // Because the dialog cannot be cancelled by back or outside taps, one of
                        // its buttons must close it. The contact-support button is added only when
                        // isError is true.
                        setCancelable(false)
                        setPositiveButton(R.string.OK, CancelDialogListener())
                        if (isError) {
                            setNegativeButton(R.string.subscription_contact_support, SupportLinkDialogListener(this@AccountFragment))
                        }
                    }.create().show()
                }
            }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)

            // LOADING creates the overlay at most once. Any other status dismisses and clears it,
            // so the next LOADING builds a new overlay anchored to the restore purchase button.
            purchaseStatusFlow.onEach {
                if (isAdded) {
                    if (it == PurchaseStatus.LOADING) {
                        if (restorePurchasePopup == null) {
                            restorePurchasePopup = LoadingOverlay(requireContext(), binding!!.restorePurchase)
                        }
                    } else {
                        restorePurchasePopup?.dismiss()
                        restorePurchasePopup = null
                    }
                }
            }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)
            // Every error emission opens the subscription confirmation screen and tags the launch
            // with the account-page placement under the EXTRA_PLACEMENT key. The Intent is built
            // from the application context but started from this fragment.
            errorFlow.onEach {
                if (isAdded) {
                    val intent = Intent(requireContext().applicationContext, SubscriptionConfirmActivity::class.java)
                    intent.putExtra("EXTRA_PLACEMENT", Event.PremiumUpsellPlacement.FROM_ACCOUNT_PAGE)
                    startActivity(intent)
                }
            }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)
        }

        // Called after the collectors are registered. onActivityCreated, which follows, installs
        // the listeners again and changes the toolbar's navigation listener.
        setupClickListeners()
    }

    companion object {
        /**
         * The argument given to FragmentClickListener when onActivityCreated sets the toolbar's
         * navigation listener.
         */
        const val DEFAULT_VALUE = 0
    }
}
