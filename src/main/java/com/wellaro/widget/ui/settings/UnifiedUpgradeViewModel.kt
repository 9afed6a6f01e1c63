package com.wellaro.widget.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.wellaro.infra.subscription.SubscriptionVisibility

import javax.inject.Inject

import kotlinx.coroutines.launch

import subscription.SubscriptionInfoRepository

/**
 * Passes calls through to the repository. The flows are the repository's own instances, not
 * copies.
 */
class UnifiedUpgradeViewModel @Inject constructor(
    private val subscriptionInfoRepository: SubscriptionInfoRepository
) : ViewModel(), SubscriptionVisibility {

    override val isPremiumFlow = subscriptionInfoRepository.isPremiumFlow
    override val shouldShowUpgrade = subscriptionInfoRepository.shouldShowUpgrade

    override fun maybeGetSubscriptionEligibility() = subscriptionInfoRepository.maybeGetSubscriptionEligibility()

    override fun getSubscriptionInfo() {
        // Each call launches a new load in viewModelScope. Repeated resumes can overlap, and loads
        // are cancelled once the view model is cleared.
        viewModelScope.launch {
            subscriptionInfoRepository.loadSubscriptionInfo()
        }
    }
}
