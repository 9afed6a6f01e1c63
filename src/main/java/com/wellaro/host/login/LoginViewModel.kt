/*
 * Turns login results from the provider listeners into LoginState events for the screen and
 * records analytics, install and log-service events along the way. Each inner listener records its
 * own provider event, then calls the shared BaseLoginListener code. On failure, that code emits a
 * state through emitState and sends a SumoLogic log. On success, it marks the login data store and
 * starts an experiment variation for the stored guid. Failures in that success coroutine go to
 * coroutineErrorHandler.
 */
package com.wellaro.host.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dalvavel.OnlineDictionaryRepository
import app.treatments.ExperimentManager
import com.wellaro.auth.manager.AuthError
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import com.wellaro.sdk.WellaroLoginFlowListener
import com.wellaro.sdk.core.utils.ImeUtils
import com.wellaro.sdk.login.LoginDataStore
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.install.InstallTracker
import com.wellaro.tracking.sumologic.SumoLogicTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoginViewModel(
    private val loginDataStore: LoginDataStore,
    val gnarTracker: GnarTracker,
    private val sumoLogicTracker: SumoLogicTracker,
    private val installTracker: InstallTracker,
    private val onlineDictionaryRepository: OnlineDictionaryRepository,
    val velledexManager: ExperimentManager,
    imeUtils: ImeUtils,
) : ViewModel() {

    enum class LoginProvider {
        NONE, FACEBOOK, GOOGLE, EMAIL
    }

    val needsImeSetup = imeUtils.needsImeSetup

    /**
     * Error carries display text. The other states are singletons, so the activity matches them by
     * identity.
     */
    sealed class LoginState {
        object EmailRequired : LoginState()
        object Canceled : LoginState()
        object Failed : LoginState()
        class Error(val message: String) : LoginState()
    }

    // Logs coroutine failures on behalf of this view model.
    private inner class CoroutineErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            this@LoginViewModel.logE("Error while operating within a ${this@LoginViewModel} screen", exception)
        }
    }

    /**
     * Passed only to the success coroutine, so an exception from the data store or experiment
     * start is logged instead of propagating.
     */
    private val coroutineErrorHandler = CoroutineErrorHandler()

    private val loginEvents = MutableSharedFlow<LoginState>()
    val loginEventFlow = loginEvents.asSharedFlow()

    val stateChannel = MutableStateFlow(0)
    val stateFlow: StateFlow<Int> = stateChannel.asStateFlow()

    /** Whether the login screen's agreement box is ticked, kept for the screen's life. */
    private val signupCheckedState = MutableStateFlow(false)

    /**
     * Exposed as a read-only Flow. Because it is backed by a StateFlow, new collectors get the
     * current value first and equal consecutive values are not repeated.
     */
    fun signupChecked(): Flow<Boolean> = signupCheckedState

    suspend fun updateSignupChecked(checked: Boolean) {
        signupCheckedState.value = checked
    }

    /**
     * Created with no replay and no buffer, so emit waits until current subscribers take the
     * value, and a value emitted with no subscriber is dropped.
     */
    private val eventChannel = MutableSharedFlow<LoginState>()
    val events: SharedFlow<LoginState> = eventChannel

    /**
     * The launch lets non-suspending listener callbacks emit without blocking while emit waits for
     * subscribers.
     */
    fun emitState(state: LoginState) {
        viewModelScope.launch {
            eventChannel.emit(state)
        }
    }

    /**
     * Subclasses record their own provider event, then call these methods, so the shared handling
     * always runs.
     */
    abstract inner class BaseLoginListener : WellaroLoginFlowListener<AuthError> {
        /**
         * Works in two independent stages: first a user-facing state (with Facebook-specific
         * handling), then a SumoLogic log chosen by error type. Every failure, except ones ending
         * in Canceled, reaches both stages with some output.
         */
        override fun onFailure(reason: AuthError) {
            val isFacebook = this is FacebookLoginListener
            var doneTracking = false
            if (isFacebook) {
                when (reason) {
                    is AuthError.JsonErrorResponse -> {
                        // This is an exact string match; any other JSON error message falls
                        // through to the generic path below.
                        if (reason.errorMessage == "EMAIL_EMPTY") {
                            emitState(LoginState.EmailRequired)
                            gnarTracker.trackEvent(Event.FacebookSignonFormFailEvent("No email"))
                            doneTracking = true
                        }
                    }
                    is AuthError.Internal -> {
                        this@LoginViewModel.logD("onFailure $reason")
                        val message = reason.message
                        // A null or empty message is not shown as is; it falls to the generic path
                        // and shows reason.toString().
                        if (message != null) {
                            if (message.isNotEmpty()) {
                                emitState(LoginState.Error(message))
                                gnarTracker.trackEvent(Event.FacebookSignonFormFailEvent(message))
                                doneTracking = true
                            }
                        }
                    }
                    else -> {}
                }
            }
            // For example, a Facebook JsonErrorResponse with a message other than EMAIL_EMPTY
            // records a fail event with a null reason and emits Error(reason.toString()).
            if (!doneTracking) {
                if (isFacebook) {
                    gnarTracker.trackEvent(Event.FacebookSignonFormFailEvent(null))
                }
                // Canceled is matched by equality here and as a constant in the when below, so
                // both stages treat it the same way.
                if (reason == AuthError.Canceled) {
                    emitState(LoginState.Canceled)
                } else {
                    emitState(LoginState.Error(reason.toString()))
                }
            }

            // This logging runs for every reason, whether or not a state was emitted above.
            // Canceled is the only case that sends nothing.
            when (reason) {
                is AuthError.Timeout -> {
                    sumoLogicTracker.sendUnifiedLoginLog(
                        SumoLogicTracker.LogLevel.ERROR,
                        "OAuth Message: Login Failure Auth Timeout"
                    )
                }

                is AuthError.StoredUserInfoMissing -> {
                    sumoLogicTracker.sendUnifiedLoginLog(
                        SumoLogicTracker.LogLevel.ERROR,
                        "Message: Login Failure No UserInfo"
                    )
                }

                AuthError.Canceled -> {
                    // Do not log if the user doesn't finish the login flow
                }

                else -> {
                    sumoLogicTracker.sendUnifiedLoginLog(
                        SumoLogicTracker.LogLevel.ERROR,
                        "OAuth Message: Login Failure Auth onFailure $reason"
                    )
                }
            }
        }

        override fun onSuccess(isNewUser: Boolean) {
            // Subclasses call this last, so their tracking always runs before the data store flag
            // is set and the variation starts.
            viewModelScope.launch(coroutineErrorHandler) {
                loginDataStore.isFromAndroid = true
                val guid = loginDataStore.guid
                velledexManager.startVariation(guid)
            }
        }
    }

    /**
     * A new user counts as a signup and a returning user counts as a login in both the analytics
     * and install trackers.
     */
    inner class EmailLoginListener : BaseLoginListener() {

        override fun onSuccess(isNewUser: Boolean) {
            if (isNewUser) {
                gnarTracker.trackEvent(Event.EmailSignupFormSuccessEvent())
                installTracker.trackSignup()
            } else {
                gnarTracker.trackEvent(Event.EmailLoginFormSuccessEvent())
                installTracker.trackLoggedIn()
            }

            super.onSuccess(isNewUser)
        }

        override fun onFailure(reason: AuthError) {
            gnarTracker.trackEvent(Event.EmailLoginFormFailEvent())

            super.onFailure(reason)
        }
    }

    inner class GoogleLoginListener : BaseLoginListener() {
        override fun onSuccess(isNewUser: Boolean) {
            // Maps the new-user flag to SIGNUP, and otherwise LOGIN, for the success event.
            val signonType = if (isNewUser) Event.SignonType.SIGNUP else Event.SignonType.LOGIN
            gnarTracker.trackEvent(Event.GoogleSignonFormSuccessEvent(signonType))
            installTracker.trackSignOn(isNewUser)

            super.onSuccess(isNewUser)
        }

        override fun onFailure(reason: AuthError) {
            gnarTracker.trackEvent(Event.GoogleSignonFormFailEvent())

            super.onFailure(reason)
        }
    }

    /**
     * Does not override onFailure. Its failures reach the base method, which detects this type
     * through the isFacebook check and records the Facebook fail events there.
     */
    inner class FacebookLoginListener : BaseLoginListener() {

        override fun onSuccess(isNewUser: Boolean) {
            val signonType = if (isNewUser) Event.SignonType.SIGNUP else Event.SignonType.LOGIN
            gnarTracker.trackEvent(Event.FacebookSignonFormSuccessEvent(signonType))
            installTracker.trackSignOn(isNewUser)

            super.onSuccess(isNewUser)
        }
    }
}
