package com.wellaro.infra.subscription

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.Flow

/** What the subscription part of a settings screen can do. */
interface SubscriptionActions {
    fun onAccountClick()
    fun onManageSubscriptionClick(parent: AppCompatActivity)
    fun onUpgradeClick()
}

/** Whether a screen shows the upgrade offer. */
interface SubscriptionVisibility {
    val isPremiumFlow: Flow<Boolean?>
    val shouldShowUpgrade: Flow<Boolean>
    fun maybeGetSubscriptionEligibility()
    fun getSubscriptionInfo()
}
