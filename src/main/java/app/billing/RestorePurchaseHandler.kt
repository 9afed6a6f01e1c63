/*
 * Reacts to a BillingResult before a restore: a failure goes to the repository's error handling,
 * while OK sets LOADING, tracks the form submission and starts the restore.
 */
package app.billing

import app.events2.RestorePurchaseCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.wellaro.infra.ext.logD
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.CoroutineScope

class RestorePurchaseHandler(
    private val repository: BillingRepository,
    private val billingFlow: BillingFlowLauncher,
    private val scope: CoroutineScope
) : (BillingResult) -> Unit {
    override fun invoke(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            repository.handleBillingError(billingResult)
            // Returning here keeps the state from becoming LOADING after an error.
            return
        }

        repository.logD("restorePurchase loading")
        repository.purchaseState.value = PurchaseStatus.LOADING
        repository.gnarTracker.trackEvent(Event.RestorePurchaseFormSubmitEvent())
        // The callback gets the repository and scope to handle the restore reply.
        billingFlow.restorePurchases(RestorePurchaseCallback(repository, scope))
    }
}
