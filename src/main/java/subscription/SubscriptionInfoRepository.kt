package subscription

import app.billing.BillingController
import com.wellaro.service.subscription.data.SubscriptionEligibility
import com.wellaro.service.subscription.data.SubscriptionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SubscriptionInfoRepository {
    /** Emits whether the loaded subscription is premium. */
    val premiumFlow: Flow<Boolean>

    /** Latest subscription info; null until loaded or after a failed request. */
    val subscriptionInfoFlow: StateFlow<SubscriptionInfo?>

    /**
     * Holds the default value until a fetch succeeds, and returns to it on clear or failure.
     */
    val eligibilityFlow: StateFlow<SubscriptionEligibility>

    /**
     * Fetches eligibility only while the cached value is the default one,
     * the user is logged in and not premium.
     * @see [eligibilityFlow]
     */
    suspend fun maybeGetSubscriptionEligibility()

    /**
     * Fetches even when a value is cached, and returns the value it stored.
     */
    suspend fun getSubscriptionEligibility(): SubscriptionEligibility

    suspend fun getSubscriptionInfo()

    /**
     * Drops loaded info and puts eligibility back to its default.
     */
    fun clearSubscription()

    /** false while no subscription info is loaded */
    fun isFreeTier(): Boolean

    /**
     * null when no info is loaded or the plan title is not recognized.
     */
    fun getPlanType(): BillingController.SubscriptionSkus.Plan?

    fun isGooglePlaySubscription(): Boolean
    fun isPremium(): Boolean
}
