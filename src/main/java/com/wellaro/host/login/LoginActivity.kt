/*
 * Hosts the login screen: on first creation it adds a login fragment that carries forward
 * launch-intent extras, then shows each login outcome from the view model as a toast or dialog.
 * The view model's event stream drives all user-facing feedback. After each event, the auth
 * manager's error flow is reset. Events are collected only while the activity is at least STARTED.
 */
package com.wellaro.host.login

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import login.BaseLoginActivity
import login.LoginDialogListener
import app.login.LoginFragment
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.registerDebugActivityLogger
import com.wellaro.infra.ext.registerDebugFragmentLogger
import com.wellaro.android.keyboard.R
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoginActivity : BaseLoginActivity() {

    private val loginViewModel: LoginViewModel by viewModels()

    @Inject
    lateinit var authManager: AuthManager

    init {
        registerDebugActivityLogger()
        registerDebugFragmentLogger()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_login, null, false)
            ?: throw NullPointerException("rootView")
        // The root of activity_login must be a FragmentContainerView, or this cast throws
        // ClassCastException before any fragment is added.
        setContentView(rootView as FragmentContainerView)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val loginFragment = LoginFragment()
            // Each extra is copied under a new key only if present. With no extras at all, the
            // fragment keeps null arguments. With extras but neither key, it gets an empty bundle.
            intent.extras?.let { bundle ->
                val args = Bundle()
                args.apply {
                    if (bundle.containsKey("EXTRA_INTENT_MAIN")) {
                        putParcelable("ARGS_INTENT_MAIN", bundle.getParcelable("EXTRA_INTENT_MAIN"))
                    }
                    if (bundle.containsKey("EXTRA_INTENT_SETUP")) {
                        putParcelable(
                            "ARGS_INTENT_SETUP", bundle.getParcelable("EXTRA_INTENT_SETUP")
                        )
                    }
                }
                // For example, an intent holding only EXTRA_INTENT_MAIN yields arguments with just
                // ARGS_INTENT_MAIN set.
                loginFragment.arguments = args
            }
            // R.id.container is expected to be the id of the inflated FragmentContainerView.
            supportFragmentManager.beginTransaction()
                .add(R.id.container, loginFragment)
                .commit()
        }

        // The when covers all four LoginState cases. Since events has no replay, a state emitted
        // while collection is paused below STARTED is not shown later.
        loginViewModel.events
            .onEach { state ->
                when (state) {
                    LoginViewModel.LoginState.Failed -> showToast(this@LoginActivity, getString(R.string.login_failed))
                    LoginViewModel.LoginState.Canceled -> showToast(this@LoginActivity, getString(R.string.login_canceled))
                    LoginViewModel.LoginState.EmailRequired -> AlertDialog.Builder(this@LoginActivity)
                        .setTitle(R.string.login_provide_email_title)
                        .setMessage(R.string.login_facebook_provide_email)
                        .setPositiveButton(
                            R.string.OK,
                            LoginDialogListener(),
                        )
                        .create()
                        .show()
                    is LoginViewModel.LoginState.Error -> showToast(this@LoginActivity, getString(R.string.login_error, state.message))
                }
                // This runs after every state, whatever its type, including the dialog case.
                authManager.resetAuthErrorFlow()
            }
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)
    }

    override fun onBackPressed() {
        setResult(2)
        super.onBackPressed()
    }

    companion object {
        const val NO_RESULT = 0

        /**
         * Kept in the companion, so the activity is passed in explicitly. The message is logged
         * before the long toast is shown.
         */
        private fun showToast(activity: LoginActivity, message: String) {
            activity.logD("showToast $message")
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
