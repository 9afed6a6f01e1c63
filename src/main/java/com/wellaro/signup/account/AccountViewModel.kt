/*
 * Exposes the account screen's state as flows and carries four one-shot event streams for the
 * upgrade, cancel, restore and manage actions. Login and email state are derived from the user
 * info provider's flow, and premium state from the subscription repository. Through interface
 * delegation, callers can use billing and subscription repository methods directly on this view
 * model, and those calls go to the injected instances. An account page show event is tracked once
 * when the view model is created.
 */
package com.wellaro.signup.account

import account.AccountActions

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import billing.BillingRepository

import com.wellaro.auth.login.AuthStrategy
import com.wellaro.auth.login.LoginTracker
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.manager.oauth.OAuthLoginManager
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.createJobsBag
import com.wellaro.infra.ext.logD
import com.wellaro.infra.utils.WellaroStringProvider
import com.wellaro.tracking.sumologic.WellaroSumoLogicTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent

import experiments.SubscriptionEligibilityChecker

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import subscription.SubscriptionInfoRepository

import tracking.AlpacaEventTracker

class AccountViewModel(
    private val stringProvider: WellaroStringProvider,
    private val oAuthLoginManager: OAuthLoginManager,
    private val authStrategy: AuthStrategy,
    private val userInfoProvider: UserInfoProvider,
    private val eventTracker: AlpacaEventTracker,
    private val sumoLogicTracker: WellaroSumoLogicTracker,
    private val dispatchers: DispatcherProvider,
    private val crashlytics: Crashlytics,
    private val subscriptionInfoRepository: SubscriptionInfoRepository,
    private val billingRepository: BillingRepository,
    private val alpacaAuthStrategy: AuthStrategy,
    private val loginTracker: LoginTracker,
    private val subscriptionEligibilityChecker: SubscriptionEligibilityChecker,
) :
    ViewModel(),
    ActivityResultCallback<Boolean>,
    BillingRepository by billingRepository,
    SubscriptionInfoRepository by subscriptionInfoRepository {

    private var loginJob: Job? = null

    private val jobsBag = createJobsBag()

    /**
     * Created with this view model as its argument while construction is still running, so members
     * declared below it are not yet initialised at that moment.
     */
    private val accountActions = AccountActions(this)

    /**
     * Emits true for each non-null user info and drops nulls entirely, so it never emits false;
     * for example, the sequence null, user, null yields a single true.
     */
    val userInfoStateFlow =
        userInfoProvider.userInfoFlow
            .map { it != null }
            .filter { it }

    /**
     * A cold flow, so each collector starts its own collection of the provider flow; unlike the
     * filtered flow above, it emits false when user info is null.
     */
    val userInfoState = run {
        val isLoggedIn = userInfoProvider.userInfoFlow.map { it != null }
        flow { emitAll(isLoggedIn) }
    }

    /**
     * Re-emits every user info value unchanged, including null when no user is present.
     */
    val userEmailState = run {
        val userInfo = userInfoProvider.userInfoFlow
        flow { userInfo.collect { emit(it) } }
    }

    /**
     * Only an exact true counts as premium, so a null from the repository flow maps to false.
     */
    val premiumState = subscriptionInfoRepository.isPremiumFlow().map { it == true }

    /**
     * These shared flows have no replay, so an event emitted while nobody collects is lost rather
     * than delivered later.
     */
    private val upgradeEvents = MutableSharedFlow<Unit>()
    val upgradeEventsReadOnly = upgradeEvents.asSharedFlow()

    private val cancelEvents = MutableSharedFlow<Unit>()
    val cancelEventsReadOnly = cancelEvents.asSharedFlow()

    private val restoreEvents = MutableSharedFlow<Unit>()
    val restoreEventsReadOnly = restoreEvents.asSharedFlow()

    private val manageEvents = MutableSharedFlow<Unit>()
    val manageEventsReadOnly = manageEvents.asSharedFlow()

    init {
        eventTracker.tracker.trackEvent(AlpacaEvent.AccountPageShowEvent())
    }

    // The result itself is not used.
    override fun onActivityResult(result: Boolean) {
    }

    /**
     * Cancelling the scope's context stops any coroutines still running in viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        logD { "onCleared" }
        viewModelScope.coroutineContext.cancel()
    }
}
