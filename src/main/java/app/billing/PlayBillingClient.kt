package app.billing

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.billing.BillingRepository.CurrentPurchase
import billingutil.BillingLogger
import billingutil.ImmutableProductList
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logW
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.CoroutineScope
import locale.LocaleModule
import playbilling.PlayBillingResult
import playbilling.PlayBillingResults
import playbilling.PurchaseQueryListener
import playbilling.PurchaseQueryTimeoutTask
import playbilling.PurchaseUpdateListener
import playbilling.SkuQueryParams
import java.util.ArrayList

/**
 * Bridges Play Billing callbacks to the BillingController. Every request goes through
 * billingClient.b wrapped in a ReconnectingListener, so each operation runs only after a
 * connection attempt reports back.
 */
class PlayBillingClient(
    context: Context,
    private val scope: CoroutineScope,
    private val billingRepository: BillingController,
    private val localeProvider: LocaleModule.LocaleProviderImpl
) : PurchaseUpdateListener, BillingFlowLauncher {

    /**
     * Holds the purchase shown last in launchBillingFlow, so onPurchasesUpdated can attribute
     * success or failure to it. It starts as EMPTY_PURCHASE, whose empty sku makes the repository
     * skip tracking.
     */
    private var currentPurchase: CurrentPurchase = BillingRepository.EMPTY_PURCHASE
    val billingClient: com.android.billingclient.api.b_2

    init {
        logD("init")
        // The client gets this object as its purchase listener, so purchase results arrive in
        // onPurchasesUpdated.
        billingClient = com.android.billingclient.api.b_2(
            true,
            context,
            this
        )
    }

    override fun onPurchasesUpdated(billingResult: PlayBillingResult, purchases: ArrayList<Purchase>?) {
        logD("onPurchasesUpdated $billingResult $purchases")
        // Code 0 counts as success. Success is tracked even when purchases is null, but processing
        // runs only for a non-null list.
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
        // Copied so the query gets its own mutable list instead of the shared
        // BillingController.skuList.
        val skuList: MutableList<String> = ArrayList(BillingController.skuList)
        val params: SkuQueryParams = SkuQueryParams().also {
            // Only subscription products are queried.
            it.skuType = "subs"
            it.skuList = skuList
        }

        billingClient.b(ReconnectingListener(this, SkuQueryAction(this, params, skuDetailsResponseListener, errorCallback)))
    }

    fun isFeatureSupported(callback: (PlayBillingResult) -> Unit) {
        // A failed connection result is passed through unchanged. After a good connection,
        // SERVICE_DISCONNECTED takes precedence over the feature check.
        val connectCallback: (PlayBillingResult) -> Unit = {
            if (it.responseCode != 0) {
                logW("could not connect $it")
                callback(it)
            } else {
                val client = billingClient
                val featureResult: PlayBillingResult = if (!client.a()) {
                    PlayBillingResults.SERVICE_DISCONNECTED
                } else if (client.h) {
                    PlayBillingResults.FEATURE_SUPPORTED
                } else {
                    PlayBillingResults.FEATURE_NOT_SUPPORTED
                }
                logD("isFeatureSupported=$featureResult")
                callback(featureResult)
            }
        }

        billingClient.b(ReconnectingListener(this, connectCallback))
    }

    override fun restorePurchases(listener: PurchaseQueryListener) {
        val connectCallback: (PlayBillingResult) -> Unit = { connected ->
            if (connected.responseCode == 0) {
                val client = billingClient
                if (!client.a()) {
                    listener.onPurchasesQueried(PlayBillingResults.SERVICE_DISCONNECTED, ImmutableProductList.EMPTY)
                } else if (TextUtils.isEmpty("subs")) {
                    BillingLogger.warn("BillingClient", "Please provide a valid product type.")
                    listener.onPurchasesQueried(PlayBillingResults.INVALID_PRODUCT_TYPE, ImmutableProductList.EMPTY)
                } else if (client.e(
                        com.android.billingclient.api.e_2(client, listener),
                        30000L,
                        PurchaseQueryTimeoutTask(0, listener),
                        client.c()
                    ) == null
                ) {
                    // the request could not be scheduled; report by connection state
                    val failure = if (client.a != 0 && client.a != 3) {
                        PlayBillingResults.REQUEST_FAILED
                    } else {
                        PlayBillingResults.SERVICE_DISCONNECTED
                    }
                    listener.onPurchasesQueried(failure, ImmutableProductList.EMPTY)
                }
            } else {
                // A failed connection is reported with an empty list, so the listener always
                // receives a list.
                listener.onPurchasesQueried(connected, emptyList())
            }
        }
        billingClient.b(ReconnectingListener(this, connectCallback))
    }

    fun disconnect() {
        logD("disconnect")
        val client = billingClient
        // Each step is guarded so that disconnect can run when parts were never set. Any exception
        // is logged and swallowed, and the finally block sets client.a to 3 on every path,
        // including the early return.
        try {
            client.d.c()
            if (client.g != null) {
                val connection = client.g
                // Both fields change under connection.lock, so code holding that lock sees them
                // change together.
                synchronized(connection.lock) {
                    connection.listener = null
                    connection.disconnected = true
                }
            }
            if (client.g != null && client.f != null) {
                Log.isLoggable("BillingClient", Log.VERBOSE)
                // Unbinds only when both client.g and client.f are set. Nulling client.g
                // afterwards makes a second disconnect skip the unbind.
                client.e.unbindService(client.g)
                client.g = null
            }
            client.f = null
            val executor = client.s
            if (executor != null) {
                // shutdownNow interrupts running tasks and drops queued ones. Nulling the field
                // keeps a later disconnect from shutting it down again.
                executor.shutdownNow()
                client.s = null
            }
        } catch (e: Exception) {
            BillingLogger.warnWithException("BillingClient", "There was an exception while ending connection!", e)
            return
        } finally {
            client.a = 3
        }
    }

    override fun launchBillingFlow(
        activity: Activity,
        productDetails: SkuDetails,
        placement: Event.PremiumUpsellPlacement,
        callback: BillingResultHandler
    ) {
        val skuDetailsList: MutableList<SkuDetails?> = ArrayList()
        skuDetailsList.add(productDetails)

        if (skuDetailsList.isEmpty()) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (skuDetailsList.contains(null)) {
            throw IllegalArgumentException("SKU cannot be null.")
        }

        // With several SKUs, all must share one type and one package name, unless either side is
        // play_pass_subs.
        if (skuDetailsList.size > 1) {
            val firstSkuType = skuDetailsList[0]!!.c()
            val size: Int = skuDetailsList.size
            for (index in 0 until size) {
                val skuDetails = skuDetailsList[index]!!
                if (!firstSkuType.equals("play_pass_subs")
                    && !skuDetails.c().equals("play_pass_subs")
                    && !firstSkuType.equals(skuDetails.c())
                ) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }

            val firstSkuPackage = skuDetailsList[0]!!.b.optString("packageName")
            val size2: Int = skuDetailsList.size
            for (index in 0 until size2) {
                val skuDetails = skuDetailsList[index]!!
                if (!firstSkuType.equals("play_pass_subs")
                    && !skuDetails.c().equals("play_pass_subs")
                    && !firstSkuPackage.equals(skuDetails.b.optString("packageName"))
                ) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }

        // flow parameters for the selected SKU
        val params = com.android.billingclient.api.d_2()
        params.a = skuDetailsList[0]!!.b.optString("packageName").isNotEmpty()
        params.b = null
        params.d = null
        params.c = null
        params.e = 0
        params.g = ArrayList(skuDetailsList)
        params.h = false
        params.f = ImmutableProductList.EMPTY
        // Set before the flow starts, so onPurchasesUpdated attributes the result to this SKU and
        // placement.
        currentPurchase =
            CurrentPurchase(localeProvider, productDetails.sku, productDetails.priceCurrencyCode, placement)
        // The form-shown event is tracked before connecting, so it is recorded even if the
        // connection then fails.
        billingRepository.trackFormShown(currentPurchase)

        val connectCallback = BillingFlowConnectionHandlerLambda(this, activity, params, callback)
        billingClient.b(ReconnectingListener(this, connectCallback))
    }
}
