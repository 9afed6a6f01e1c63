/*
 * Wraps one BillingClient that is built with this object as its purchase listener, and runs SKU
 * queries, subscriptions-support checks, purchase restores and billing launches against it. Each
 * connection callback either goes on with the real request after code 0 or passes the failed
 * connection result along. launchBillingFlow records the chosen SKU as currentPurchase before
 * connecting. onPurchasesUpdated later uses that record to report success or failure, and hands
 * the purchases to the BillingController.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.billing.BillingRepository.CurrentPurchase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logW
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import java.util.Locale
import javax.inject.Provider

/**
 * Bridges Play Billing callbacks to the BillingController. Every request goes through
 * billingClient.startConnection wrapped in a ReconnectingListener, so each operation runs only
 * after a connection attempt reports back.
 */
class PlayBillingClient(
    context: Context,
    private val scope: CoroutineScope,
    private val billingRepository: BillingController,
    private val localeProvider: Provider<Locale>
) : PurchasesUpdatedListener, BillingFlowLauncher {

    /**
     * Written by launchBillingFlow and read by onPurchasesUpdated; each launch overwrites it, so
     * an update is attributed to the most recent launch.
     */
    private var currentPurchase: CurrentPurchase = BillingRepository.EMPTY_PURCHASE
    val billingClient: BillingClient

    init {
        logD("init")
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        logD("onPurchasesUpdated $billingResult $purchases")
        // Success is tracked even when purchases is null. A failure is only tracked here and
        // leaves purchaseState unchanged.
        if (billingResult.responseCode == 0) {
            billingRepository.trackPurchaseSuccess(currentPurchase)
            if (purchases != null) {
                billingRepository.processPurchases(scope, purchases)
            }
        } else {
            billingRepository.trackPurchaseFailure(billingResult, currentPurchase)
        }
    }

    fun querySkuDetails(
        skuDetailsResponseListener: BillingController,
        errorCallback: BillingResultErrorHandler
    ) {
        logD("querySkuDetailsAsync")
        val skuList: MutableList<String> = ArrayList(BillingController.skuList)
        // The "subs" type limits the query to subscription SKUs.
        val params: SkuDetailsParams = SkuDetailsParams.newBuilder().setType("subs").setSkusList(skuList).build()

        billingClient.startConnection(ReconnectingListener(this, SkuQueryAction(this, params, skuDetailsResponseListener, errorCallback)))
    }

    fun isFeatureSupported(callback: (BillingResult) -> Unit) {
        // A failed connection result is passed through unchanged. After a good connection, the
        // client's own subscriptions check answers.
        val connectCallback: (BillingResult) -> Unit = {
            if (it.responseCode != 0) {
                logW("could not connect $it")
                callback(it)
            } else {
                // The result is passed on as is, so the callback sees code 0 only when
                // subscriptions are supported.
                val featureResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                logD("isFeatureSupported=$featureResult")
                callback(featureResult)
            }
        }

        billingClient.startConnection(ReconnectingListener(this, connectCallback))
    }

    override fun restorePurchases(listener: PurchasesResponseListener) {
        val connectCallback: (BillingResult) -> Unit = { connected ->
            if (connected.responseCode == 0) {
                billingClient.queryPurchasesAsync("subs", listener)
            } else {
                // A failed connection still produces exactly one listener call, with the
                // connection result and an empty purchase list.
                listener.onQueryPurchasesResponse(connected, emptyList())
            }
        }
        billingClient.startConnection(ReconnectingListener(this, connectCallback))
    }

    fun disconnect() {
        logD("disconnect")
        // Later operations still work, because each one calls startConnection again.
        billingClient.endConnection()
    }

    override fun launchBillingFlow(
        activity: Activity,
        productDetails: SkuDetails,
        placement: Event.PremiumUpsellPlacement,
        callback: BillingResultHandler
    ) {
        // flow parameters for the selected SKU
        val params = BillingFlowParams.newBuilder().setSkuDetails(productDetails).build()
        // The purchase record is set and form-shown is tracked before connecting, so the event is
        // reported even if the connection then fails.
        currentPurchase =
            CurrentPurchase(localeProvider, productDetails.sku, productDetails.priceCurrencyCode, placement)
        billingRepository.trackFormShown(currentPurchase)

        // The handler receives the launch result when connected and the connection result
        // otherwise; for example, code 7 ends up as ALREADY_OWNED in the repository.
        val connectCallback: (BillingResult) -> Unit = {
            callback(if (it.responseCode == 0) billingClient.launchBillingFlow(activity, params) else it)
        }
        billingClient.startConnection(ReconnectingListener(this, connectCallback))
    }
}
