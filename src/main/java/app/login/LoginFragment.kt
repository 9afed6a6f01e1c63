/*
 * Shows a login and subscription screen, binds its views by hand, and turns taps into email,
 * Facebook or Google sign-in calls on injected helpers. Results come back through flows:
 * token-exchange users from AuthManager.userInfoFlow and events from the view model's
 * loginEventFlow both set RESULT_OK, finish the activity and call navigateAfterLogin.
 * isLoadingFlow dismisses the overlay that the restore button shows. The terms checkbox is written
 * to the view model on each change and on pause, and its visibility follows stateFlow, which
 * onResume sets from a GDPR experiment. The chosen provider survives recreation through the saved
 * instance state.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wellaro.android.keyboard.R
import com.wellaro.auth.manager.AuthError
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.user.UserInfo
import com.wellaro.host.login.LoginViewModel
import com.wellaro.infra.activity.ActivityResultHandler
import com.wellaro.infra.ext.logD
import com.wellaro.sdk.WellaroAuthStrategy
import com.wellaro.sdk.login.FacebookLogin
import com.wellaro.sdk.login.GoogleLogin
import com.wellaro.sdk.userpreference.PreferenceRepository
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.sumologic.SumoLogicTracker
import app.billing.ui.SubscriptionScreenViews
import experiments.GdprExperiments
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import overlay.LoadingOverlay
import androidx.viewbinding.ViewBindings as ViewFinder
import plans.PlanSelectorView

/**
 * Used as a visibility value.
 */
private const val DEFAULT_STATE = View.VISIBLE

/**
 * The lateinit injected fields must be set before onCreate, which calls googleLogin and the result
 * handler at once; reading one earlier throws UninitializedPropertyAccessException.
 */
class LoginFragment : GenericDataManager() {

    @Inject
    lateinit var authStrategy: WellaroAuthStrategy

    @Inject
    lateinit var googleLogin: GoogleLogin

    @Inject
    lateinit var facebookLogin: FacebookLogin

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var sumoLogicTracker: SumoLogicTracker

    @Inject
    lateinit var emailLoginActivityResultHandler: ActivityResultHandler

    /**
     * Scoped to the host activity through activityViewModels, so the checkbox value and login
     * events outlive this view.
     */
    internal val viewModel: LoginViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws a NullPointerException
     * if it is read outside that window.
     */
    private var _binding: SubscriptionScreenViews? = null
    private val binding get() = _binding!!
    /**
     * Both come from arguments in onCreateView and stay null when the keys are absent.
     */
    private var mainIntent: Intent? = null
    private var setupIntent: Intent? = null
    /**
     * Non-null while a Google sign-in started by the restore button is pending; the isLoadingFlow
     * collector dismisses it and resets it to null.
     */
    internal var pendingCallback: LoadingOverlay? = null

    /**
     * NONE when idle; performAuth sets it, the loginEventFlow collector resets it, and it is saved
     * under EXTRA_LOGIN_WITH.
     */
    internal var loginWith: LoginViewModel.LoginProvider = LoginViewModel.LoginProvider.NONE

    /**
     * The setup intent wins only when it is present and the view model reports needsImeSetup;
     * otherwise the main intent is used. When setupIntent is set, needsImeSetup is false and
     * mainIntent is null, the activity is just finished.
     */
    private fun navigateAfterLogin() {
        // A local copy lets the null check smart-cast the mutable property.
        val mainIntent = mainIntent

        if (setupIntent != null && viewModel.needsImeSetup) {
            activity?.startActivity(setupIntent)
        } else if (mainIntent != null) {
            activity?.startActivity(mainIntent)
        } else {
            activity?.finish()
        }
    }

    /** Starts the login with [provider]: Facebook's own login, else the email (web) login flow. */
    private fun performAuth(provider: LoginViewModel.LoginProvider) {
        loginWith = provider
        authManager.resetAuthErrorFlow()
        if (provider == LoginViewModel.LoginProvider.FACEBOOK) {
            facebookLogin.launch(requireActivity())
        } else {
            authStrategy.launchLoginFlow(requireContext(), emailLoginActivityResultHandler)
        }
    }

    /**
     * Only taps are affected; the views stay visible and enabled. Setting a click listener
     * afterwards makes a view clickable again.
     */
    internal fun setButtonsClickable(clickable: Boolean) {
        setOf(
            binding.restoreButton,
            binding.trialButton,
            binding.termsButton,
            binding.closeButton,
            binding.continueButton,
            binding.agreeCheckBox
        ).forEach {
            it.isClickable = clickable
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logD("onActivityResult $requestCode $resultCode")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An absent key or a value of another type falls back to NONE.
        savedInstanceState?.let {
            loginWith = it.getSerializable(EXTRA_LOGIN_WITH) as? LoginViewModel.LoginProvider ?: LoginViewModel.LoginProvider.NONE
        }

        googleLogin.register()
        // Only RESULT_OK results go on to googleLogin; any other result is dropped, and RESULT_OK
        // with null data throws at the !! cast.
        emailLoginActivityResultHandler.register { _, result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                googleLogin.registerFinished(result.data!!)
            }
        }

        // Only users from a token exchange (login or signup) count, and only while STARTED;
        // distinctUntilChanged skips an equal repeated UserInfo, so each distinct user navigates
        // once.
        authManager.userInfoFlow
            .filterNotNull()
            .filter { it.source == UserInfo.Source.EXCHANGE_TOKEN || it.source == UserInfo.Source.EXCHANGE_TOKEN_SIGNUP }
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChanged()
            .onEach { userInfo -> onAuthUserInfo(userInfo) }
            .launchIn(lifecycleScope)

        // Collection runs only while at least STARTED; each error is handed to onAuthError, which
        // only logs it.
        authManager.authErrorFlow
            .filterNotNull()
            .onEach { error -> onAuthError(error) }
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each animation object is shared by every view it is assigned to below.
        val slideIn = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_bottom)
        val fadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)

        val layout = inflater.inflate(R.layout.layout_login, container, false)

        // Binds every required child view; missingId holds the id looked up last, for the error message
        var missingId = R.id.by_using_this_app
        // The block returns null at the first view that is not found, so missingId names that
        // view; for example, if R.id.login is absent, the exception reports that id.
        _binding = run bind@{
            val headlineText = ViewFinder.findChildViewById(layout, missingId) as TextView? ?: return@bind null
            missingId = R.id.fb_login_button
            val continueButton = ViewFinder.findChildViewById(layout, missingId) as Button? ?: return@bind null
            missingId = R.id.get_started_title
            val descriptionText = ViewFinder.findChildViewById(layout, missingId) as TextView? ?: return@bind null
            missingId = R.id.google_login_button
            val restoreButton = ViewFinder.findChildViewById(layout, missingId) as Button? ?: return@bind null
            missingId = R.id.wellaro_keyboard_textview
            val priceText = ViewFinder.findChildViewById(layout, missingId) as TextView? ?: return@bind null
            missingId = R.id.login
            val trialButton = ViewFinder.findChildViewById(layout, missingId) as Button? ?: return@bind null
            missingId = R.id.logo
            val logo = ViewFinder.findChildViewById<View>(layout, missingId) ?: return@bind null
            // The view under R.id.logo is wrapped by PlanSelectorView.bind instead of being cast.
            val planSelector = PlanSelectorView.bind(logo)
            missingId = R.id.signup
            val termsButton = ViewFinder.findChildViewById(layout, missingId) as Button? ?: return@bind null
            missingId = R.id.signup_checkbox
            val agreeCheckBox = ViewFinder.findChildViewById(layout, missingId) as AppCompatCheckBox? ?: return@bind null
            missingId = R.id.skip
            val closeButton = ViewFinder.findChildViewById(layout, missingId) as Button? ?: return@bind null
            SubscriptionScreenViews(
                layout as ConstraintLayout,
                headlineText,
                continueButton,
                descriptionText,
                restoreButton,
                priceText,
                trialButton,
                planSelector,
                termsButton,
                agreeCheckBox,
                closeButton
            )
        } ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))

        // Seeds the checkbox with the first value stored in the view model; this runs in the
        // fragment's scope, not the view's.
        lifecycleScope.launch {
            binding.agreeCheckBox.isChecked = withContext(Dispatchers.Main) { viewModel.signupChecked().first() }
        }

        // The value is a View visibility constant (VISIBLE or GONE, from onResume) and is applied
        // to the checkbox for as long as the view exists.
        viewModel.stateFlow
            .onEach { state -> binding.agreeCheckBox.visibility = state }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.planSelector.root.animation = fadeIn
        setOf(
            binding.descriptionText,
            binding.priceText,
            binding.restoreButton,
            binding.trialButton,
            binding.termsButton,
            binding.closeButton,
            binding.continueButton,
            binding.agreeCheckBox,
            binding.headlineText
        ).forEach { v ->
            v.animation = slideIn
        }

        binding.headlineText.movementMethod = LinkMovementMethod()
        // Email login starts only when the terms box is ticked; otherwise a long toast asks for
        // it.
        binding.continueButton.setOnClickListener {
            if (binding.agreeCheckBox.isChecked) performAuth(LoginViewModel.LoginProvider.EMAIL) else {
                Toast.makeText(requireContext(), R.string.login_checkbox_hint, Toast.LENGTH_LONG).show()
            }
        }

        // Shows the loading overlay before starting Google sign-in; the isLoadingFlow collector
        // below removes it.
        binding.restoreButton.setOnClickListener {
            setButtonsClickable(true)
            pendingCallback = LoadingOverlay.show(activity)
            googleLogin.performSignIn()
        }

        // The email login starts here without the checkbox test.
        binding.termsButton.setOnClickListener { performAuth(LoginViewModel.LoginProvider.EMAIL) }

        // Facebook login, with the same checkbox rule as the continue button.
        binding.trialButton.setOnClickListener {
            if (binding.agreeCheckBox.isChecked) performAuth(LoginViewModel.LoginProvider.FACEBOOK) else {
                Toast.makeText(requireContext(), R.string.login_checkbox_hint, Toast.LENGTH_LONG).show()
            }
        }

        binding.closeButton.setOnClickListener { requireActivity().finish() }

        // Each toggle writes the new value from a coroutine in the fragment scope.
        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                viewModel.updateSignupChecked(isChecked)
            }
        }

        // These intents are what navigateAfterLogin starts.
        arguments?.apply {
            mainIntent = getParcelable("ARGS_INTENT_MAIN")
            setupIntent = getParcelable("ARGS_INTENT_SETUP")
        }

        // Set on every view creation, whatever the checkbox state.
        preferenceRepository.hasAcceptedPP = true

        viewModel.gnarTracker.trackEvent(Event.RegistrationPageShowEvent())

        // Once loading is over, hide the pending overlay and unlock the buttons
        authManager.isLoadingFlow
            .filter { loading -> !loading }
            .onEach {
                // also runs only when an overlay is pending, so a not-loading value with no
                // overlay changes nothing.
                pendingCallback?.also { overlay ->
                    overlay.dismiss()
                    pendingCallback = null
                    setButtonsClickable(true)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the base call so the destroyed view tree is not held; later binding reads
        // throw.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // The checkbox state is saved again on pause, read from the still-existing view.
        lifecycleScope.launch {
            viewModel.updateSignupChecked(binding.agreeCheckBox.isChecked)
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        with(viewModel) {
            // Recomputed on every resume, so a change in the experiment takes effect: GONE when
            // the inverted GDPR experiment is enabled, VISIBLE otherwise.
            stateChannel.value = if (velledexManager.isEnabled(GdprExperiments.GdprInvertedExperiment)) {
                View.GONE
            } else DEFAULT_STATE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so a recreated screen still knows which provider was in use.
        outState.putSerializable(EXTRA_LOGIN_WITH, loginWith)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collected with the view lifecycle, so login events are handled only while the view is at
        // least STARTED.
        viewModel.loginEventFlow
            .onEach { finished ->
                logD("onLoginFinishedFlow $finished")
                // The activity is finished before navigateAfterLogin, which still starts the next
                // intent from that finishing activity.
                loginWith = LoginViewModel.LoginProvider.NONE
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                navigateAfterLogin()
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Same ending as the login-event path; userInfo itself is not read.
     */
    private fun onAuthUserInfo(userInfo: UserInfo) {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
        navigateAfterLogin()
    }

    /**
     * Errors are only logged; the overlay and button state are left as they are here.
     */
    private fun onAuthError(error: AuthError) {
        logD("onAuthError $error")
    }

    companion object {
        /**
         * Bundle key under which loginWith is saved and restored.
         */
        private const val EXTRA_LOGIN_WITH = "LOGIN_WITH"
    }
}
