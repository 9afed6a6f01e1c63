/*
 * Declares two billing actions for other code to implement: starting a purchase flow for one
 * SkuDetails, and restoring purchases.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.wellaro.tracking.gnar.event.Event

interface BillingFlowLauncher {
    fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails,
        placement: Event.PremiumUpsellPlacement,
        callback: BillingResultHandler
    )

    /**
     * RestorePurchaseHandler calls this only after an OK billing result.
     */
    fun restorePurchases(callback: PurchasesResponseListener)
}
