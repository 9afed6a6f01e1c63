/*
 * Runs the sign-in web flow: incoming intents hand a flow type and any redirect URI to
 * AuthViewModel. The activity then acts on the view model's auth events by opening Custom Tabs,
 * finishing with OK or cancel, or handing errors back. Custom Tabs results go back to the view
 * model through customTabsLauncher.
 */
package com.wellaro.auth.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wellaro.infra.ext.getQueryParameters
import com.wellaro.infra.ext.getUri
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.registerDebugActivityLogger
import com.wellaro.tracking.sumologic.SumoLogicTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Main activity for authentication flow.
 * Launches Custom Tabs for the web flow and handles the events of the auth flow.
 * Close on finished auth flow.
 */
@AndroidEntryPoint
internal class WellaroActivity : Hilt_WellaroActivity() {

    private val authVM: AuthViewModel by viewModels()

    @Inject
    lateinit var sumoLogicTracker: SumoLogicTracker

    // Registered before the activity starts: the sign-in address arrives once it has resumed.
    private val customTabsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        authVM.handleCustomTabsActivityResult(it.resultCode)
    }

    init {
        registerDebugActivityLogger(this)
    }

    /**
     * setResult comes before finish so the caller receives the cancel code.
     */
    private fun finishWithCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The flow-type extra and the URI data are each optional; an intent from
     * WellaroSchemeHandlerActivity carries only data, while factory intents carry only the extra.
     */
    private fun handleIntent(intent: Intent) {
        intent.getStringExtra(EXTRA_FLOW_TYPE)?.let { flowType ->
            try {
                // Assigning flowType may throw; the activity then logs the error and finishes.
                authVM.flowType = flowType
            } catch (e: Exception) {
                logE(this, "onCreate flowType exception=$e")
                finish()
            }
        }
        intent.data?.let {
            val uri = it.toString()
            authVM.setData(uri, getQueryParameters(it))
        }
    }

    private fun showToast(res: Int) {
        logD(this, "showToast $this $res")
        Toast.makeText(this, res, Toast.LENGTH_LONG).show()
    }

    private fun subscribeForAuthEvents() {
        authVM.getAuthEventsFlow()
            .onEach { event ->
                logD(this, "subscribeForAuthEvents $this event=$event")
                // Unlike toasts, auth events are not gated by lifecycle state; they are collected
                // until lifecycleScope is cancelled.
                when (event) {
                    is AuthEvent.LaunchCustomTabs -> authVM.launchCustomTabs(this, customTabsLauncher, getUri(event.url.toString()))
                    AuthEvent.FinishActivity -> finishWithSuccess()
                    AuthEvent.CancelActivity -> finishWithCancel()
                    is AuthEvent.ErrorEvent -> {
                        authVM.handleErrorEvent(event)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logD(this, "onCreate intent=$intent")

        // track activity events
        subscribeForAuthEvents()

        // clear the auth result
        setResult(RESULT_CANCELED)

        // Toasts are only collected while the activity is at least STARTED, so none are shown
        // while it is in the background.
        authVM.getToastFlow()
            .onEach { showToast(it) }
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)

        // handleIntent runs last, after the event collector is in place and the result defaults to
        // cancelled, so a flow that ends without FinishActivity reports RESULT_CANCELED.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        logD(
            this,
            "onNewIntent $this ${intent.getStringExtra(EXTRA_FLOW_TYPE)} ${intent.data}",
        )
        super.onNewIntent(intent)
        // A later intent, such as a redirect forwarded by WellaroSchemeHandlerActivity, is handled
        // the same way as the first.
        handleIntent(intent)
    }

    companion object {

        const val EXTRA_FLOW_TYPE = "flow_type"
    }
}
