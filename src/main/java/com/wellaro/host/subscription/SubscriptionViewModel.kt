package com.wellaro.host.subscription

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingController
import app.billing.BillingRepository
import app.billing.PlayBillingClient
import app.billing.SubscriptionPremiumPromptStore
import com.android.billingclient.api.SkuDetails
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.gnar.util.getPremiumLocale
import java.util.Locale
import javax.inject.Provider
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import subscription.SubscriptionCarouselPages
import subscription.SubscriptionPage
import subscription.UpdateSkipSubscriptionBlock

/**
 * The premium upsell: its carousel pages, the plans Play offers and the purchase status (both
 * from the billing repository), purchase start and the upsell's tracking. Closing the upsell
 * stores the skip, so the premium prompt is not offered again at once.
 */
class SubscriptionViewModel(
    carouselPages: SubscriptionCarouselPages,
    @JvmField val gnarTracker: GnarTracker,
    private val promptStore: SubscriptionPremiumPromptStore,
    @JvmField val billingRepository: BillingRepository,
    val clock: DefaultTimeProvider,
    private val localeProvider: Provider<Locale>,
) : ViewModel() {

    val pages: List<SubscriptionPage> = carouselPages.pages

    val skuDetailsFlow = billingRepository.skuDetailsFlow

    val purchaseFlow = billingRepository.purchaseFlow

    /** True once Play answered with one plan per configured SKU. */
    val isConnected: Boolean
        get() = billingRepository.isConnected()

    fun hasSkuDetails(): Boolean = billingRepository.isConnected()

    /** Clears a previous status and incomplete plans, so this showing gets its own. */
    fun refreshPlans() {
        billingRepository.resetState()
    }

    fun logUpsellShown(placement: Event.PremiumUpsellPlacement) {
        gnarTracker.trackEvent(Event.PremiumUpsellPageShowEvent(premiumLocale(skuDetailsFlow.value?.firstOrNull()), placement))
    }

    fun openSubscription(
        activity: FragmentActivity,
        playBillingClient: PlayBillingClient,
        planIndex: Int,
        placement: Event.PremiumUpsellPlacement,
    ) {
        val skuDetails = billingRepository.getSkuDetails(planIndex)
        gnarTracker.trackEvent(Event.PremiumUpsellContinueButtonClickEvent(skuDetails.sku, placement))
        billingRepository.launchPurchaseFlow(activity, viewModelScope, playBillingClient, skuDetails, placement)
    }

    fun closeUpsell(placement: Event.PremiumUpsellPlacement) {
        gnarTracker.trackEvent(Event.PremiumUpsellCloseButtonClickEvent(placement))
        // The upsell's close clears this view model right away: the skip is stored all the same.
        viewModelScope.launch(NonCancellable) { UpdateSkipSubscriptionBlock(this@SubscriptionViewModel).execute() }
    }

    suspend fun updateSkipSubscription(timeMillis: Long) {
        promptStore.update(SubscriptionPremiumPromptStore.ONBOARDING_DISMISS_KEY, true)
        promptStore.update(SubscriptionPremiumPromptStore.DISMISS_TIME_KEY, timeMillis)
    }

    fun trackUpsellPurchaseFailure(message: String, placement: Event.PremiumUpsellPlacement, planIndex: Int) {
        gnarTracker.trackEvent(
            Event.PremiumNativeConfirmationFormFailEvent(
                formErrorMessage = message,
                premiumPlanID = BillingController.skuList[planIndex],
                premiumLocale = premiumLocale(skuDetailsFlow.value?.getOrNull(planIndex)),
                premiumUpsellPlacement = placement,
            )
        )
    }

    private fun premiumLocale(skuDetails: SkuDetails?): String? =
        skuDetails?.let { getPremiumLocale(localeProvider.get(), it.priceCurrencyCode) }
}
