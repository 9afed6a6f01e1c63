/*
 * Backs the account screen. It turns the AuthManager's login and user-info flows and the premium
 * flow into Int visibility flows for the views, and exposes restore and purchase events as shared
 * flows. Billing and subscription calls are forwarded to the injected BillingController and
 * SubscriptionInfoRepository through interface delegation. Initializers run top to bottom: first
 * the field copies, then the upgrade use case, the flows and the page-show event.
 * updateSubscription calls resetState and, for a logged-in user, fetches subscription info and
 * eligibility in parallel coroutines, while onCleared cancels viewModelScope.
 */
package com.wellaro.host.account

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingController
import app.billing.BillingRepository
import app.billing.PlayBillingClient
import app.billing.PurchaseStatus
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logD
import com.wellaro.sdk.core.utils.WellaroStringProvider
import com.wellaro.sdk.core.utils.StringProvider
import com.wellaro.sdk.login.FacebookLogout
import com.wellaro.sdk.login.GoogleLogout
import com.wellaro.service.subscription.data.SubscriptionEligibility
import com.wellaro.service.subscription.data.SubscriptionInfo
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.sumologic.SumoLogicTracker
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.dalvavel.OnlineDictionaryRepository
import app.account.transform.emitGoneWhenTrue
import app.account.transform.emitVisibleForSignedInUser
import app.account.transform.emitVisibleWhenTrue
import subscription.SubscriptionInfoRepository
import subscription.UpgradeVisibilityUseCaseFactory

/**
 * Implements BillingController and SubscriptionInfoRepository by delegation, so their members can
 * be called on this view model and forward to billingRepository and subscriptionInfoRepository. It
 * can also serve as an ActivityResultCallback<Boolean>.
 */
class AccountViewModel(
    stringProvider: WellaroStringProvider,
    authManager: AuthManager,
    gnarTracker: GnarTracker,
    onlineDictionaryRepository: OnlineDictionaryRepository,
    sumoLogicTracker: SumoLogicTracker,
    googleLogoutProvider: Provider<GoogleLogout>,
    facebookLogoutProvider: Provider<FacebookLogout>,
    dispatchers: DispatcherProvider,
    subscriptionInfoRepository: SubscriptionInfoRepository,
    billingRepository: BillingController,
    upgradeVisibilityUseCaseFactory: UpgradeVisibilityUseCaseFactory
) : ViewModel(), ActivityResultCallback<Boolean>,
    BillingController by billingRepository,
    SubscriptionInfoRepository by subscriptionInfoRepository {

    @JvmField val authManager: AuthManager
    @JvmField val gnarTracker: GnarTracker
    val onlineDictionaryRepository: OnlineDictionaryRepository
    @JvmField val sumoLogicTracker: SumoLogicTracker
    /** The running restore's collector of purchase results; null while no restore runs. */
    var restoreJob: Job? = null
    val stringProvider: StringProvider
    val googleLogoutProvider: Provider<GoogleLogout>
    val facebookLogoutProvider: Provider<FacebookLogout>
    private val billingRepository: BillingController
    private val subscriptionInfoRepository: SubscriptionInfoRepository
    val dispatchers: DispatcherProvider

    /**
     * The constructor parameters are not properties, so this block copies them into the fields.
     * Kotlin runs initializers in declaration order, so this block runs before every later
     * initializer.
     */
    init {
        this.stringProvider = stringProvider
        this.authManager = authManager
        this.gnarTracker = gnarTracker
        this.onlineDictionaryRepository = onlineDictionaryRepository
        this.sumoLogicTracker = sumoLogicTracker
        this.googleLogoutProvider = googleLogoutProvider
        this.facebookLogoutProvider = facebookLogoutProvider
        this.dispatchers = dispatchers
        this.billingRepository = billingRepository
        this.subscriptionInfoRepository = subscriptionInfoRepository
    }

    /**
     * The use case is created with viewModelScope, so its work and its upgradeVisibility state end
     * when the view model is cleared.
     */
    private val _upgradeVisibility = upgradeVisibilityUseCaseFactory.createUseCase(viewModelScope)

    /**
     * This handler only logs the failure message from updateSubscription's coroutines. The error
     * is neither rethrown nor sent to the screen.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logD("subscription update failed: ${throwable.message}")
    }

    /******************  Observers  **************/
    val userInfoState: Flow<UserInfo> = authManager.userInfoFlow.filterNotNull().map { it }
    /**
     * Each collector starts its own collection of isLoggedInFlow. Visibilities: loggedInState is the
     * sign-in prompt's (GONE once logged in), loggedOutState the account details' (the inverse).
     */
    val loggedInState: Flow<Int> = authManager.isLoggedInFlow.let { isLoggedIn ->
        flow { isLoggedIn.emitGoneWhenTrue(this) }
    }
    val loggedOutState: Flow<Int> = authManager.isLoggedInFlow.let { isLoggedIn ->
        flow { isLoggedIn.emitVisibleWhenTrue(this) }
    }

    init {
        // This collector lives as long as the view model and only logs each user-info emission.
        authManager.userInfoFlow.onEach { logD("user info updated") }.launchIn(viewModelScope)
    }

    /** The subscription row's visibility: shown for a signed-in, non-anonymous user. */
    val userSubscriptionState: Flow<Int> = authManager.userInfoFlow.let { userInfoFlow ->
        flow {
            // The flow builder body runs once per collector, so this logs when a collection
            // starts, not on each change.
            logD("subscription state changed")
            userInfoFlow.emitVisibleForSignedInUser(this, this@AccountViewModel)
        }
    }
    val upgradeVisibility: StateFlow<Int> = _upgradeVisibility.upgradeVisibility
    /**
     * The premium badge's visibility: GONE when the user is not premium. It relies on
     * subscriptionInfoRepository already being assigned by the first init block.
     */
    val flagState: Flow<Int> = premiumFlow.map { !it }.let { notPremium -> flow { notPremium.emitGoneWhenTrue(this) } }

    /********************* Events ****************/
    /** Restore results the screen shows in a dialog: the message and whether it is an error. */
    val _resultChannel = MutableSharedFlow<Pair<String, Boolean>>()
    /**
     * These shared flows have no replay, so a value emitted while no screen is collecting is
     * dropped.
     */
    val resultFlow = _resultChannel.asSharedFlow()
    val _purchaseChannel = MutableSharedFlow<PurchaseStatus>()
    val purchaseStatusFlow = _purchaseChannel.asSharedFlow()
    /** A restored subscription: the screen opens the purchase confirmation. */
    val errorChannel = MutableSharedFlow<Unit>()
    val errorFlow = errorChannel.asSharedFlow()

    init {
        // Runs once per view model instance, at construction.
        gnarTracker.trackEvent(Event.AccountPageShowEvent())
    }

    // update the user subscription
    fun updateSubscription() {
        logD("updating subscription")
        resetState()
        // The two requests run as separate coroutines under viewModelScope's supervisor job. A
        // failure in one is logged by exceptionHandler and does not cancel the other. When the
        // user is logged out, nothing is fetched.
        if (authManager.isLoggedIn) {
            viewModelScope.launch(exceptionHandler) {
                getSubscriptionInfo()
            }
            viewModelScope.launch(exceptionHandler) {
                maybeGetSubscriptionEligibility()
            }
        }
    }

    /** Shows the restore's loading state at once, before the billing client answers. */
    fun showLoading() {
        // emit suspends, so it runs inside a coroutine. If nothing is collecting, the LOADING
        // status is lost.
        viewModelScope.launch { _purchaseChannel.emit(PurchaseStatus.LOADING) }
    }

    override fun onActivityResult(result: Boolean) {
        // The result is not used.
    }

    /*** Lifecycle methods ***/
    override fun onCleared() {
        super.onCleared()
        logD("onCleared")
        // Cancels every coroutine still running in viewModelScope, including the init collector
        // and the subscription requests.
        viewModelScope.coroutineContext.cancel()
    }
}
