package app.billing

import androidx.fragment.app.t_2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Common interface with Google billing client related actions */
internal interface BillingController : k7.f_2 {

  val purchaseFlow: Flow<PurchaseStatus>
  val skuDetailsFlow: Flow<List<SkuDetails>>

  val isConnected: Boolean

  fun connect(billingRepository: BillingRepository.CurrentPurchase)

  fun endConnection()

  fun getSkuDetails(tier: Int): SkuDetails?

  fun restorePurchase(playBillingClient: PlayBillingClient, scope: CoroutineScope)

  fun queryProducts(billingRepository: BillingRepository.CurrentPurchase)

  fun launchBillingFlow(
      activity: t_2,
      scope: CoroutineScope,
      playBillingClient: PlayBillingClient,
      details: SkuDetails,
      placement: Event.PremiumUpsellPlacement
  )

  fun consumePurchase(playBillingClient: PlayBillingClient)

  fun onBillingResult(billingResult: k7.b_2, billingRepository: BillingRepository.CurrentPurchase)

  fun handlePurchases(scope: CoroutineScope, it: List<Purchase>)

  /**
   * skus is built from Plan, so a new plan entry is included without further changes.
   */
  companion object {
    // Each plan maps to one product id. skus keeps declaration order: annual, quarterly, monthly.
    enum class Plan(val sku: String) {
      ANNUAL("com.wellaro.annualsubscription"),
      QUARTERLY("com.wellaro.quarterlysubscription"),
      MONTHLY("com.wellaro.monthlysubscription")
    }

    /** Get list of available skus */
    val skus = Plan.values().map { it.sku } as ArrayList<String>
  }
}
