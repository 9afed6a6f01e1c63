/*
 * Caches subscription info and eligibility in two state flows that callers observe and that API
 * calls fill in. getSubscriptionInfo replaces the cached info, and premiumFlow derives premium
 * status from it. A collector started in init on the injected scope resets eligibility when that
 * status changes. maybeGetSubscriptionEligibility guards eligibility fetches by login, premium
 * state and a mutex, and clearSubscription resets both states.
 */
package subscription

import app.billing.BillingController
import app.billing.SubscriptionApi
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.di.ProcessCoroutineScope
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import com.wellaro.infra.network.ApiResult
import com.wellaro.service.subscription.data.SubscriptionEligibility
import com.wellaro.service.subscription.data.SubscriptionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

class WellaroSubscriptionInfoRepository constructor(
    @ProcessCoroutineScope scope: CoroutineScope,
    private val subscriptionApi: SubscriptionApi,
    private val authManager: AuthManager,
) : SubscriptionInfoRepository {
    /**
     * Null means not loaded yet, a failed last request, or cleared.
     */
    private val subscriptionInfoState = MutableStateFlow<SubscriptionInfo?>(null)

    override val subscriptionInfoFlow = subscriptionInfoState.asStateFlow()
    /**
     * Nulls are filtered out, so clearing the info emits nothing here.
     */
    override val premiumFlow: Flow<Boolean> = subscriptionInfoState.filterNotNull().map { it.isPremium }

    /**
     * Starts at the same value that every reset below writes back.
     */
    private val eligibilityState = MutableStateFlow(SubscriptionEligibility(false, true))
    override val eligibilityFlow = eligibilityState.asStateFlow()

    /**
     * With drop(1), the first premium value never resets eligibility. For example, false, false,
     * true becomes false, true after distinctUntilChanged, so it resets once, at true.
     */
    init {
        // reset eligibility whenever the premium state changes after the first value
        premiumFlow
            .distinctUntilChanged()
            .drop(1)
            .onEach {
                logD(message = "lost premium")

                logD(message = "resetting subscription eligibility")
                eligibilityState.value = SubscriptionEligibility(false, true)
            }.catch {
                logE(message = "exception", throwable = it)
            }.launchIn(scope)
    }

    /**
     * It is used only through tryLock, so a caller that finds a fetch in progress returns at once
     * instead of waiting.
     */
    private val mutex = Mutex()

    override suspend fun maybeGetSubscriptionEligibility() {
        if ((!eligibilityFlow.value.isDefault) || // fresh data? use that
            (!authManager.isLoggedIn) ||
            (authManager.isPremium) // skip if user is already premium
        ) {
            return
        } else if (mutex.tryLock()) {
            // otherwise, fetch new data from BE
            try {
                getSubscriptionEligibility()
            } finally {
                // Unlocking in finally keeps a failed or cancelled fetch from blocking every later
                // call.
                mutex.unlock()
            }
        }
    }

    /**
     * Always stores a value before returning. That is the response data, or the default value
     * after a timeout, a non-success result or null data.
     */
    override suspend fun getSubscriptionEligibility(): SubscriptionEligibility {
        // api call times out after 5 seconds
        when (val result = withTimeoutOrNull(5000L) { subscriptionApi.isSubscribeEligible() }) {
            is ApiResult.Success -> {
                // valid response from endpoint
                eligibilityState.value = result.data ?: SubscriptionEligibility(false, true)
            }
            else -> {
                eligibilityState.value = SubscriptionEligibility(false, true)
            }
        }
        return eligibilityFlow.value
    }

    /**
     * There is no timeout here, and a failed result clears the cached info to null.
     */
    override suspend fun getSubscriptionInfo() {
        when (val result = subscriptionApi.getSubscriptionInfo()) {
            is ApiResult.Success -> {
                subscriptionInfoState.value = result.data
            }
            else -> {
                subscriptionInfoState.value = null
            }
        }
    }

    /**
     * The null info reaches subscriptionInfoFlow but not premiumFlow, so the init collector does
     * not fire.
     */
    override fun clearSubscription() {
        logD(message = "logging out subscription")
        subscriptionInfoState.value = null
        logD(message = "resetting subscription eligibility")
        eligibilityState.value = SubscriptionEligibility(false, true)
    }

    override fun getPlanType(): BillingController.SubscriptionSkus.Plan? {
        // Titles must match exactly and with the same case, so "annual" or a missing plan gives
        // null.
        return when (subscriptionInfoFlow.value?.currentPlan?.title) {
            "Monthly" -> BillingController.SubscriptionSkus.Plan.MONTHLY
            "Quarterly" -> BillingController.SubscriptionSkus.Plan.QUARTERLY
            "Annual" -> BillingController.SubscriptionSkus.Plan.ANNUAL
            else -> null
        }
    }

    override fun isFreeTier(): Boolean {
        // Requires loaded info, so null info counts as neither free tier nor premium.
        return (subscriptionInfoFlow.value != null && subscriptionInfoFlow.value?.isPremium == false)
    }

    override fun isGooglePlaySubscription(): Boolean {
        return subscriptionInfoFlow.value?.isGooglePlaySubscription == true
    }

    override fun isPremium(): Boolean {
        return subscriptionInfoFlow.value?.isPremium == true
    }
}
