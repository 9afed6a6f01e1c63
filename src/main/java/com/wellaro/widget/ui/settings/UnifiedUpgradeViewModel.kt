/*
 * Exposes subscription state as a SubscriptionVisibility. The premium flow is handed through
 * unchanged, and upgrade visibility is derived from the eligibility flow. The fetch methods start
 * repository suspend calls in viewModelScope and return at once, and those calls are cancelled
 * when the view model is cleared.
 */
package com.wellaro.widget.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.wellaro.infra.subscription.SubscriptionVisibility

import javax.inject.Inject

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import subscription.SubscriptionInfoRepository

/**
 * Passes calls through to the repository. The premium flow is the repository's own instance, not
 * a copy.
 */
class UnifiedUpgradeViewModel @Inject constructor(
    private val subscriptionInfoRepository: SubscriptionInfoRepository
) : ViewModel(), SubscriptionVisibility {

    override val isPremiumFlow = subscriptionInfoRepository.premiumFlow
    /**
     * Each eligibility value is reduced to its eligible flag, so the activity toggles visibility
     * from a plain boolean.
     */
    override val shouldShowUpgrade = subscriptionInfoRepository.eligibilityFlow.map { it.eligible }

    override fun maybeGetSubscriptionEligibility() {
        viewModelScope.launch { subscriptionInfoRepository.maybeGetSubscriptionEligibility() }
    }

    override fun getSubscriptionInfo() {
        viewModelScope.launch {
            subscriptionInfoRepository.getSubscriptionInfo()
        }
    }
}
