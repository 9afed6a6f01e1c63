package app.events2

import app.billing.BillingRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CoroutineScope

/**
 * Receives the purchases a restore found. An error goes to the repository's error mapping; the
 * purchases go to processPurchases, which reports an empty list as NONE (nothing to restore).
 */
class RestorePurchaseCallback(
    private val repository: BillingRepository,
    private val scope: CoroutineScope
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            repository.handleBillingError(billingResult)
        } else {
            repository.processPurchases(scope, purchases)
        }
    }
}
