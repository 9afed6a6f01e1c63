/*
 * Exposes the shared BillingRepository to UI code: creating the model opens the billing
 * connection, the two LiveData fields give read-only views of the repository's streams, and
 * onCleared closes the connection again.
 */
package com.wellaro.android.keyboard.subscription

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.android.billingclient.api.SkuDetails
import com.wellaro.logging.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class BillingViewModel constructor(application: Application) : AndroidViewModel(application) {
    private val LOG_TAG = "BillingViewModel"

    private val viewModelScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    private val repository: BillingRepository = BillingRepository.getInstance(application)

    init {
        // Runs for every new instance, so each one builds a fresh client in the singleton
        // repository.
        repository.startDataSourceConnections()
    }

    val subsSkuDetailsListLiveData: LiveData<List<SkuDetails>> =
        repository.subsSkuDetailsListLiveData
    val purchaseResultLiveData: LiveData<PurchaseResult?>
            = repository.purchaseResultLiveData

    fun queryPurchases() {
        repository.queryPurchasesAsync()
    }

    override fun onCleared() {
        super.onCleared()
        Logger.debug(LOG_TAG, "onCleared")
        // Ends the repository's current client, which any other holder of the singleton also uses.
        repository.endDataSourceConnections()
        viewModelScope.coroutineContext.cancel()
    }

    fun makePurchase(activity: Activity, skuDetails: SkuDetails) {
        repository.launchBillingFlow(activity, skuDetails)
    }
}
