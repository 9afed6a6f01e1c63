/*
 * Declares the billing contract that implementers fulfil. Purchase status and loaded product
 * details are exposed as state flows. The methods start and restore purchases, load and process
 * results, and report tracking events. The companion fixes the three subscription product ids.
 */
package app.billing

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/** Common interface with Google billing client related actions */
interface BillingController : SkuDetailsResponseListener {

  val purchaseFlow: StateFlow<PurchaseStatus>
  val skuDetailsFlow: StateFlow<List<SkuDetails>?>

  fun launchPurchaseFlow(
      activity: FragmentActivity,
      scope: CoroutineScope,
      billingClient: PlayBillingClient,
      productDetails: SkuDetails,
      placement: Event.PremiumUpsellPlacement
  )

  fun resetState()

  fun getSkuDetails(planIndex: Int): SkuDetails

  fun restorePurchase(playBillingClient: PlayBillingClient, scope: CoroutineScope)

  fun trackFormShown(p: BillingRepository.CurrentPurchase)

  fun trackPurchaseSuccess(currentPurchase: BillingRepository.CurrentPurchase)

  fun trackPurchaseFailure(billingResult: BillingResult, currentPurchase: BillingRepository.CurrentPurchase)

  fun isConnected(): Boolean

  fun loadSkuDetails(playBillingClient: PlayBillingClient)

  fun processPurchases(scope: CoroutineScope, purchasesResult: List<Purchase>)

  /**
   * skuList holds each Plan's sku in declaration order: the annual, then quarterly, then monthly
   * id. The cast works because Kotlin's map builds an ArrayList.
   */
  companion object SubscriptionSkus {
    enum class Plan(val sku: String) {
      ANNUAL("com.wellaro.annualsubscription"),
      QUARTERLY("com.wellaro.quarterlysubscription"),
      MONTHLY("com.wellaro.monthlysubscription")
    }

    /** Get list of available skus */
    val skuList = Plan.values().map { it.sku } as ArrayList<String>
  }
}
