/*
 * Shows the account screen by building a typed binding from the inflated layout, styling the
 * toolbar and status bar, and feeding view-model state and event flows to collectors. Those
 * collectors run only while the view lifecycle is at least STARTED. Setup on attach creates one
 * wrapped context and lazily builds the component manager. It also calls inject, which fills the
 * two result handlers that C registers before launching the authentication action. The view-model
 * factory is assembled from the activity component's keys and components. The binding exists from
 * t until onDestroyView, and y resets the view model and launches its view-closed action.
 */
package com.wellaro.signup.account

import accountui.AccountClickListener
import accountui.AccountFragmentInjector
import accountui.AuthenticateAction
import accountui.CancelEventsCollector
import accountui.ManageEventsCollector
import accountui.PremiumStateCollector
import accountui.RestoreEventsCollector
import accountui.ShouldShowUpgradeCollector
import accountui.UpgradeEventsCollector
import accountui.UpgradeStateCollector
import accountui.UserEmailStateCollector
import accountui.UserInfoStateCollector
import accountui.UserInfoStateFlowCollector
import accountui.ViewClosedAction
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import bindings.SimpleBinding
import builders.ViewModelComponentBuilder
import callbacks.ResultCallback
import com.wellaro.infra.activity.ActivityResultHandler
import com.wellaro.infra.activity.FragmentResultHandler
import com.wellaro.infra.ext.cancel
import com.wellaro.infra.ext.logD
import com.wellaro.infra.view.SavedProgressButton
import com.wellaro.subscription.PlayBillingClientViewModel
import componentmanager.GeneratedComponentManager
import components.FragmentComponentImpl
import contextfix.FragmentGetContextFix
import entrypoints.EntryPoints
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import layouts.AccountBinding
import logmessages.LogMessage
import managers.FragmentComponentManager
import managers.FragmentContextWrapper
import preconditions.Preconditions
import viewmodels.FragmentEntryPoint
import viewmodels.HiltViewModelFactory

class AccountFragment : Fragment(), GeneratedComponentManager {

    /**
     * Built once by initializeComponentContext and handed out by getContext; onAttach unwraps it
     * to compare against each new activity.
     */
    var componentContext: FragmentContextWrapper? = null
    /**
     * Read from the base context at the moment the wrapper is built; when true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    var disableGetContextFix = false

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Guards inject so that onAttach and r both running still build the handlers only once.
     */
    var injected = false

    val accountViewModel: AccountViewModel by viewModels()
    val playBillingViewModel: PlayBillingClientViewModel by activityViewModels()

    /**
     * Non-null only between a successful t and onDestroyView; every binding!! in C and
     * setClickListeners relies on being called inside that window.
     */
    var binding: AccountBinding? = null

    var progressButton: SavedProgressButton? = null

    /**
     * Assigned in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var deleteAccountResultHandler: FragmentResultHandler

    /**
     * Also assigned in inject, bound to the activity taken from the activity component.
     */
    lateinit var loginActivityResultHandler: ActivityResultHandler

    /**
     * Styles the toolbar, wires every flow to its collector, sets click listeners and registers
     * the result handlers, all against the current binding.
     */
    override fun C(view: View) {
        val primary = resources.getColor(R.color.colorPrimary, null)
        val onPrimary = resources.getColor(R.color.colorOnPrimary, null)

        binding!!.toolbar.setBackgroundColor(primary)
        // The status bar takes the same color as the toolbar; the light-status-bar flag set next
        // replaces every other systemUiVisibility flag on the decor view.
        activity?.window?.statusBarColor = primary

        // Customize toolbar colors
        binding!!.toolbar.navigationIcon?.setTint(onPrimary)
        binding!!.toolbar.setTitleTextColor(onPrimary)

        // Dark status bar icons
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Upgrade views are shown only when an upgrade is offered
        val showUpgrade = accountViewModel.userInfoHelper.shouldShowUpgrade.value
        // The flow's value at this moment sets the initial visibility of both upgrade views; the
        // same flow is also collected below.
        binding!!.upgradeLayout.isVisible = showUpgrade
        binding!!.upgradeButton.isVisible = showUpgrade

        // Observe and update UI based on flows
        val pause = Lifecycle.State.STARTED
        // Every flow below goes through flowWithLifecycle, so collection stops when the view falls
        // below STARTED and restarts on return. Launching in the view's lifecycleScope cancels
        // them all when the view is destroyed.
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        // Each flow gets its own collector instance built from this fragment and null.
        accountViewModel.userInfoState.onEach(UserInfoStateCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        accountViewModel.userEmailState.onEach(UserEmailStateCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        accountViewModel.userInfoStateFlow.onEach(UserInfoStateFlowCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        accountViewModel.premiumState.onEach(PremiumStateCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        accountViewModel.userInfoHelper.shouldShowUpgrade.onEach(ShouldShowUpgradeCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        // upgradeState is called here rather than read as a property, so this collects whatever
        // flow that call returns at setup time.
        accountViewModel.userInfoHelper.upgradeState().onEach(UpgradeStateCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        // Collect various events
        accountViewModel.upgradeEventsReadOnly.onEach(UpgradeEventsCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        // Event flows are collected the same way, so events emitted while the view is below
        // STARTED are not collected at that moment.
        accountViewModel.cancelEventsReadOnly.onEach(CancelEventsCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        accountViewModel.restoreEventsReadOnly.onEach(RestoreEventsCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        accountViewModel.manageEventsReadOnly.onEach(ManageEventsCollector(this, null))
            .flowWithLifecycle(lifecycle, pause)
            .launchIn(lifecycleScope)

        setClickListeners()

        // Register activity result handlers
        loginActivityResultHandler.register(ResultCallback(12))
        // Both handlers must already exist, which holds because onAttach runs inject before any
        // view is created.
        deleteAccountResultHandler.register(ResultCallback(13))

        val model = accountViewModel
        val currentActivity = activity
        val handler = loginActivityResultHandler
        // The authentication action is skipped when the fragment has no activity. Otherwise it
        // runs in the view model's scope, so it is not cancelled with this view.
        if (currentActivity != null) {
            model.viewModelScope.launch(block = AuthenticateAction(model, currentActivity, handler, null))
        }
    }

    /**
     * Builds the wrapper only on the first call; reusing it later is what lets onAttach detect a
     * different activity.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        if (!injected) {
            injected = true
            // Both casts must succeed, or this throws ClassCastException. The delete-account
            // handler binds to the component's fragment and the login handler to its activity.
            val component = generatedComponent() as AccountFragmentInjector as FragmentComponentImpl
            deleteAccountResultHandler = FragmentResultHandler(component.fragment)
            loginActivityResultHandler = ActivityResultHandler(component.activityComponent.activity)
        }
    }

    /**
     * Finishes the host activity whenever m() on this fragment's nav controller returns false.
     */
    fun finishIfNotInNavHost() {
        if (!NavHostFragment.findNavController(this).m()) {
            requireActivity().finish()
        }
    }

    /**
     * Six views share one listener type, told apart by the index 0 to 5; p calls this again, and
     * each call replaces the listeners set before.
     */
    fun setClickListeners() {
        binding!!.signOutButton.setOnClickListener(AccountClickListener(this, 0))
        binding!!.actionButton.setOnClickListener(AccountClickListener(this, 1))
        binding!!.upgradeButton.setOnClickListener(AccountClickListener(this, 2))
        binding!!.profileLayout.setOnClickListener(AccountClickListener(this, 3))
        binding!!.deleteAccountButton.setOnClickListener(AccountClickListener(this, 4))
        binding!!.toolbar.setNavigationOnClickListener(AccountClickListener(this, 5))
    }

    /**
     * Returns null only when the base context is null and the fix is not disabled. Otherwise it
     * builds the wrapper if needed and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /**
     * Same double-checked locking as the activity; the final !! holds because the manager is
     * assigned before the lock is released.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Builds the factory from the activity component reached through the fragment entry point. It
     * passes the view-model keys, a component builder from the singleton and retained components,
     * and the base factory as delegate.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val delegate = super.getDefaultViewModelProviderFactory()
        val activityComponent =
            (EntryPoints.get(FragmentEntryPoint::class.java, this) as FragmentComponentImpl).activityComponent
        val keys = activityComponent.viewModelKeys()
        val retained = activityComponent.retainedComponent
        val singleton = activityComponent.singletonComponent
        val builder = ViewModelComponentBuilder(singleton, 12, retained)
        return HiltViewModelFactory(keys, delegate, builder)
    }

    /**
     * Sets S, then calls setClickListeners again, which needs binding to be non-null at that
     * point.
     */
    override fun p() {
        S = true
        setClickListeners()
    }

    /**
     * If a wrapper already exists, its base is unwrapped through ContextWrapper layers until an
     * Activity or a non-wrapper remains. Any result that is not this very activity fails the state
     * check. Example: a fragment kept from activity A and attached to activity B still wraps A, so
     * the check throws.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        var matches = true
        var context: Context? = componentContext
        if (context != null) {
            // Unwrap to the underlying activity
            while (context is ContextWrapper && context !is Activity) {
                context = context.baseContext
            }
            if (context !== activity) {
                matches = false
            }
        }
        Preconditions.checkState(
            matches,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    /**
     * Same setup as onAttach without the context comparison; the null check and the injected flag
     * keep a second call from rebuilding anything.
     */
    override fun r(activity: FragmentActivity) {
        super.r(activity)
        initializeComponentContext()
        inject()
    }

    /**
     * Looks up each required child in turn and stores its ID in missingId just before each lookup.
     * The single throw at the end therefore names the first absent view. Example: if the first
     * three lookups succeed and the fourth returns null, missingId still holds the fourth ID when
     * control reaches the throw.
     */
    override fun t(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(2131558452, group, false)
        var missingId = 2131361841
        val accountLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131361841)
        if (accountLayout != null) {
            missingId = 2131361843
            val profileLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131361843)
            if (profileLayout != null) {
                missingId = 2131361962
                val actionButton = ViewBindings.findChildViewById<Button>(view, 2131361962)
                if (actionButton != null) {
                    missingId = 2131361994
                    // Views checked only for presence and never stored in the binding still make
                    // inflation fail when absent.
                    if (ViewBindings.findChildViewById<TextView>(view, 2131361994) != null) {
                        missingId = 2131362084
                        val signOutButton = ViewBindings.findChildViewById<Button>(view, 2131362084)
                        if (signOutButton != null) {
                            missingId = 2131362151
                            if (ViewBindings.findChildViewById<TextView>(view, 2131362151) != null) {
                                missingId = 2131362196
                                val headerView = ViewBindings.findChildViewById<View>(view, 2131362196)
                                if (headerView != null) {
                                    // This text view is searched inside headerView rather than the
                                    // root, so it is checked separately and throws with its own
                                    // ID.
                                    if (ViewBindings.findChildViewById<TextView>(headerView, 2131362198) == null) {
                                        throw NullPointerException(
                                            "Missing required view with ID: " +
                                                headerView.resources.getResourceName(2131362198)
                                        )
                                    }
                                    // headerView must be a LinearLayout here, or the cast throws
                                    // ClassCastException.
                                    val sectionHeader = SimpleBinding(4, headerView as LinearLayout)
                                    missingId = 2131362215
                                    val deleteAccountButton = ViewBindings.findChildViewById<Button>(view, 2131362215)
                                    if (deleteAccountButton != null) {
                                        missingId = 2131362216
                                        val upgradeLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362216)
                                        if (upgradeLayout != null) {
                                            missingId = 2131362310
                                            val statusText = ViewBindings.findChildViewById<TextView>(view, 2131362310)
                                            if (statusText != null) {
                                                missingId = 2131362321
                                                if (ViewBindings.findChildViewById<TextView>(view, 2131362321) != null) {
                                                    missingId = 2131362367
                                                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131362367)
                                                    if (toolbar != null) {
                                                        missingId = 2131362385
                                                        val upgradeButton = ViewBindings.findChildViewById<Button>(view, 2131362385)
                                                        if (upgradeButton != null) {
                                                            missingId = 2131362387
                                                            val nameText = ViewBindings.findChildViewById<TextView>(view, 2131362387)
                                                            if (nameText != null) {
                                                                missingId = 2131362388
                                                                val emailText = ViewBindings.findChildViewById<TextView>(view, 2131362388)
                                                                if (emailText != null) {
                                                                    // The binding is built and stored only when every
                                                                    // lookup has succeeded, so binding never holds a
                                                                    // partly filled object.
                                                                    val root = view as ConstraintLayout
                                                                    val accountBinding = AccountBinding(0)
                                                                    accountBinding.accountLayout = accountLayout
                                                                    accountBinding.profileLayout = profileLayout
                                                                    accountBinding.actionButton = actionButton
                                                                    accountBinding.signOutButton = signOutButton
                                                                    accountBinding.sectionHeader = sectionHeader
                                                                    accountBinding.deleteAccountButton = deleteAccountButton
                                                                    accountBinding.upgradeLayout = upgradeLayout
                                                                    accountBinding.statusText = statusText
                                                                    accountBinding.toolbar = toolbar
                                                                    accountBinding.upgradeButton = upgradeButton
                                                                    accountBinding.nameText = nameText
                                                                    accountBinding.emailText = emailText
                                                                    binding = accountBinding
                                                                    return root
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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment itself may stay
        // alive, as on the back stack.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // cloneInContext gives an inflater whose context is the FragmentContextWrapper, so views
        // inflated through it receive that wrapper instead of the base context.
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    /**
     * Sets S and logs, then resets the view model's state and cancels its current job. Only after
     * that does it launch the view-closed action on the model's dispatcher. Because the launch
     * uses viewModelScope, the action keeps running after this view is gone.
     */
    override fun y() {
        S = true
        val model = accountViewModel
        logD(message = LogMessage(16))
        model.resetState()
        model.currentJob.cancel()
        model.viewModelScope.launch(model.dispatcher, block = ViewClosedAction(model, null))
    }
}
