/*
 * Receives the subscriptions-support result from PlayBillingClient.isFeatureSupported as the first
 * step of launchPurchaseFlow. A non-zero code goes to handleBillingError, which sets
 * purchaseState. Code 0 moves on to querying existing subscriptions, and hands the activity, SKU
 * and placement to PurchaseCheckListener for the next step.
 */
package app.billing

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.SkuDetails
import com.wellaro.tracking.gnar.event.Event
import com.android.billingclient.api.BillingResult

class LaunchFlowCallback(
    private val activity: FragmentActivity,
    private val productDetails: SkuDetails,
    private val repository: BillingRepository,
    private val billingClient: PlayBillingClient,
    private val placement: Event.PremiumUpsellPlacement
) : (BillingResult) -> Unit {

    override fun invoke(billingResult: BillingResult) {
        if (billingResult.responseCode != 0) {
            repository.handleBillingError(billingResult)
        } else
            billingClient.restorePurchases(
                PurchaseCheckListener(
                    activity,
                    productDetails,
                    repository,
                    billingClient,
                    placement
                )
            )
    }
}
