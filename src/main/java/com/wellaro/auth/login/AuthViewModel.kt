/*
 * Turns login redirects and browser results into a stream of AuthEvent values, plus toast message
 * ids for errors. Setting flowType starts a redirect flow from the factory, and setData starts a
 * data-processing flow chosen from the incoming URI; both are collected in viewModelScope into the
 * shared auth events flow. launchCustomTabs opens the browser through an activity result launcher,
 * and the activity hands the result back through handleCustomTabsActivityResult. Error events go
 * through handleErrorEvent, which logs to the tracker and emits a toast resource id.
 */
package com.wellaro.auth.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.BundleCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.auth.R
import com.wellaro.auth.login.flow.AuthFlowFactory
import com.wellaro.auth.manager.AuthError
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logW
import com.wellaro.tracking.sumologic.SumoLogicTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class AuthViewModel(
    private val flowFactory: AuthFlowFactory,
    val sumoLogicTracker: SumoLogicTracker
) : ViewModel() {

    enum class Error {
        UNKNOWN,
        USE_GOOGLE_LOGIN,
        USE_FACEBOOK_LOGIN,
        USE_EMAIL_LOGIN,
    }

    /**
     * Only a change to a non-null value starts a flow, so assigning the same value again does not
     * launch a second collection, and setting null starts nothing. Each change launches a new
     * collection, and none is cancelled here.
     */
    var flowType: String? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            value?.let {
                applyFlow(it)
            }
        }

    /**
     * With no replay, an id emitted while nothing collects is dropped. The one-slot buffer lets
     * tryEmit from the non-suspending error handlers succeed while a collector is still busy; a
     * second id before that slot drains is dropped.
     */
    private val _toastFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    fun getToastFlow(): Flow<Int> = _toastFlow

    /**
     * With no buffer, emit suspends until every current subscriber has received the event, and an
     * event emitted with no subscriber is lost.
     */
    private val _authEventsFlow = MutableSharedFlow<AuthEvent>()
    fun getAuthEventsFlow(): Flow<AuthEvent> = _authEventsFlow

    /**
     * Each redirect event is logged and re-emitted; the collection ends when viewModelScope is
     * cancelled.
     */
    private fun applyFlow(flowType: String) {
        flowFactory.createRedirectFlow(flowType)
            .redirect()
            .onEach {
                logD("event=$it")
                _authEventsFlow.emit(it)
            }.launchIn(viewModelScope)
    }

    /**
     * resultCode is only logged; it does not change the event sent.
     */
    internal fun handleCustomTabsActivityResult(resultCode: Int) = viewModelScope.launch {
        logD("handleCustomTabsActivityResult $resultCode")
        _authEventsFlow.emit(AuthEvent.FinishActivity)
    }

    /**
     * For an ApiError, the message is read as JSON and its "error" field is taken, so
     * {"error":"invalid_grant"} gives result invalid_grant. A null message or text that is not
     * JSON keeps "?". Any other error type gets a fixed message.
     */
    private fun handleOtherError(event: AuthEvent.ErrorEvent) {
        val postError = event.authError
        val message = when (postError) {
            is AuthError.ApiError -> {
                var result = "?"
                postError.message?.let {
                    try {
                        result = JSONObject(it).optString("error")
                    } catch (exception: JSONException) {
                        logW("handleOtherError could not parse result")
                    }
                }
                "Message: post error, type: ${postError.source}, authDataPresent: ${postError.userInfoPresent}, result: $result"
            }
            else -> "OAuth Message: Login Failure Unknown"
        }
        // Unknown failures are logged at ERROR; the three wrong-login-type cases below use INFO.
        sumoLogicTracker.sendUnifiedLoginLog(SumoLogicTracker.LogLevel.ERROR, message)
        _toastFlow.tryEmit(R.string.something_went_wrong)
    }

    private fun handleUseEmailLoginError() {
        sumoLogicTracker.sendUnifiedLoginLog(
            SumoLogicTracker.LogLevel.INFO,
            "OAuth Message: Login Failure Email Login"
        )
        _toastFlow.tryEmit(R.string.webview_use_email_login)
    }

    private fun handleUseFacebookLoginError() {
        sumoLogicTracker.sendUnifiedLoginLog(
            SumoLogicTracker.LogLevel.INFO,
            "OAuth Message: Login Failure Facebook Login"
        )
        _toastFlow.tryEmit(R.string.webview_use_facebook_login)
    }

    private fun handleUseGoogleLoginError() {
        sumoLogicTracker.sendUnifiedLoginLog(
            SumoLogicTracker.LogLevel.INFO,
            "OAuth Message: Login Failure Google Login"
        )
        _toastFlow.tryEmit(R.string.webview_use_google_login)
    }

    /**
     * Maps each error kind to its own log line and toast text.
     */
    internal fun handleErrorEvent(event: AuthEvent.ErrorEvent) {
        when (event.error) {
            Error.UNKNOWN -> handleOtherError(event)
            Error.USE_GOOGLE_LOGIN -> handleUseGoogleLoginError()
            Error.USE_FACEBOOK_LOGIN -> handleUseFacebookLoginError()
            Error.USE_EMAIL_LOGIN -> handleUseEmailLoginError()
            else -> { }
        }
    }

    internal fun launchCustomTabs(context: Context, customTabsLauncher: ActivityResultLauncher<Intent>, uri: Uri) {
        logD(uri.toString())
        var intent = Intent(Intent.ACTION_VIEW)

        // Set enter animation of the new activity and exit animation of the previous activity
        var options =
            ActivityOptionsCompat.makeCustomAnimation(
                context,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
        // The browser plays this exit animation when the tab closes; the enter animation goes
        // through options at launch.
        intent.putExtra(
            CustomTabsIntent.EXTRA_EXIT_ANIMATION_BUNDLE,
            ActivityOptionsCompat.makeCustomAnimation(
                context,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
                .toBundle()
        )

        // A new intent has no session extra, so this always adds EXTRA_SESSION with a null binder.
        // Custom Tabs browsers look for that key to treat an ACTION_VIEW intent as a Custom Tab.
        if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
            var fallbackCustomTabsSessionToken = Bundle()
            BundleCompat.putBinder(
                fallbackCustomTabsSessionToken,
                CustomTabsIntent.EXTRA_SESSION,
                null
            ) // custom tabs session
            intent.putExtras(fallbackCustomTabsSessionToken)
        }
        intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true)
        intent.putExtras(Bundle())
        // SHARE_STATE_DEFAULT leaves the share action up to the browser.
        intent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT)
        intent.setData(uri)

        // The launcher is registered by the activity when it is created; every result code,
        // including cancel, ends in FinishActivity.
        try {
            // If no browser can take the intent or the system refuses the launch, the handlers
            // below close the login screen and tell the user.
            customTabsLauncher.launch(intent, options)
            sumoLogicTracker.sendUnifiedLoginLog(SumoLogicTracker.LogLevel.INFO, "OAuth Message: Custom Tab Launched")
        }
        catch (exception: SecurityException) {
            // viewModelScope runs on the main thread, so the toast can be shown here. Because emit
            // suspends until subscribers get FinishActivity, the toast follows that delivery.
            viewModelScope.launch {
                _authEventsFlow.emit(AuthEvent.FinishActivity)
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            }
        }
        catch (exception: ActivityNotFoundException) {
            viewModelScope.launch {
                _authEventsFlow.emit(AuthEvent.FinishActivity)
                Toast.makeText(context, R.string.start_activity_no_application, Toast.LENGTH_LONG).show()
            }
        }
    }


    /**
     * Branches are checked in order and the first substring match wins: a URI containing both
     * "logout" and "close-webview" goes to logout_flow. The match covers the whole string, query
     * values included, and any URI matching no marker is handled as oauth_flow. queryParameters
     * are passed as given and not read from rawUri.
     */
    fun setData(rawUri: String, queryParameters: Map<String, String>) {
        var flow: String
        when {
            rawUri.contains(URI_QUERY_LOGOUT) -> {
                flow = "logout_flow"
            }
            rawUri.contains(URI_QUERY_AUTOLOGIN) -> {
                flow = "autologin_account_flow"
            }
            rawUri.contains(URI_QUERY_UPGRADE) -> {
                flow = "upgrade_flow"
            }
            rawUri.contains(URI_ACCOUNT_DELETED) -> {
                flow = "delete_account_flow"
            }
            rawUri.contains(URI_CLOSE) -> {
                flow = "close_flow"
            }
            else -> {
                flow = "oauth_flow"
            }
        }
        logD("setData: $flow $rawUri")
        flowFactory.createDataProcessingFlow(flow)
            .processData(queryParameters)
            .onEach {
                _authEventsFlow.emit(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * The query parameter names are public so other classes can read them. The URI markers are
     * private and are used only by setData.
     */
    companion object {
        const val KEY_REDIRECT_URI = "redirect_uri"

        const val QUERY_PARAM_CODE_CHALLENGE = "code_challenge"
        const val QUERY_PARAM_CODE = "code"
        const val QUERY_PARAM_JWT_TOKEN_KEY = "androidSDK"
        const val QUERY_PARAM_STATE_KEY = "state_key"
        const val QUERY_PARAM_STATE = "state"
        const val QUERY_PARAM_CLIENT_ID = "client_id"
        const val QUERY_PARAM_ACTION = "action"
        const val QUERY_PARAM_LOGIN_TYPE = "login_type"
        const val ACTION_SIGNUP =  "SIGNUP"

        private const val URI_CLOSE = "close-webview"
        private const val URI_ACCOUNT_DELETED = "account-deleted"
        private const val URI_QUERY_LOGOUT = "logout"
        private const val URI_QUERY_AUTOLOGIN = "autologin"
        private const val URI_QUERY_UPGRADE = "upgrade-flow-completed"

    }
}
