/*
 * Exposes the SKU details held by the injected holder and can persist that a subscription was
 * saved, along with the supplied timestamp. Through interface delegation, billing repository
 * methods are called directly on this view model and forwarded to the injected repository. On
 * clear, the view model cancels its own coroutine scope.
 */
package com.wellaro.subscription.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.LocaleProvider

import billing.BillingRepository
import billing.BillingTracker
import billing.SubscriptionDataStore

import com.wellaro.infra.ext.logD
import com.wellaro.infra.utils.DefaultTimeProvider

import kotlinx.coroutines.cancel

import skus.SkuDetailsHolder

class SubscriptionViewModel(
    bagHolder: SkuDetailsHolder,
    billingTracker: BillingTracker,
    private val subscriptionDataStore: SubscriptionDataStore,
    private val billingRepository: BillingRepository,
    private val timeProvider: DefaultTimeProvider,
    private val localeProvider: LocaleProvider,
) :
    ViewModel(),
    BillingRepository by billingRepository {

    private val billingTracker = billingTracker
    val skuDetails = bagHolder.skuDetails
    private var isPremiumFlowActive = false
    private var retryCount = 0

    /**
     * The saved flag is written before the timestamp, as two separate suspend updates to the data
     * store.
     */
    suspend fun saveSubscriptionTimestamp(timeMillis: Long) {
        subscriptionDataStore.update(SubscriptionDataStore.SUBSCRIPTION_SAVED_KEY, true)
        subscriptionDataStore.update(SubscriptionDataStore.SUBSCRIPTION_TIMESTAMP_KEY, timeMillis)
    }

    override fun onCleared() {
        super.onCleared()
        logD { "onCleared" }
        // Cancelling the scope's context stops any coroutines still running in viewModelScope.
        viewModelScope.coroutineContext.cancel()
    }
}
