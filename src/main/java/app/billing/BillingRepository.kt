/*
 * Holds the Play Billing state for the premium upsell: the loaded subscription SKU details and the
 * current purchase status, both exposed as read-only StateFlows. loadSkuDetails asks
 * PlayBillingClient to query SKUs, and the answer lands in onSkuDetailsResponse; isConnected
 * treats the load as complete only when every listed SKU came back. Purchase launches and restores
 * start with a subscriptions-support check whose result goes to callback objects, and billing
 * failures end up in handleBillingError. Completed purchases reach processPurchases, which sends
 * the first purchase's JSON to the subscription API and maps the reply to a PurchaseStatus. The
 * track methods report form-shown, success and failure events, and skip any purchase with an empty
 * SKU.
 */
package app.billing

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import com.wellaro.infra.network.ApiResult
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.gnar.util.getPremiumLocale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import com.android.billingclient.api.BillingResult
import java.util.Locale
import javax.inject.Provider

class BillingRepository constructor(
    val gnarTracker: GnarTracker,
    private val subscriptionApi: SubscriptionApi,
) : BillingController {

    /**
     * Null until a query answers, an empty list after a failed or empty answer, and otherwise the
     * returned details in the order getSkuDetails indexes.
     */
    private val skuDetailsState: MutableStateFlow<List<SkuDetails>?> = MutableStateFlow(null)
    override val skuDetailsFlow: StateFlow<List<SkuDetails>?> = skuDetailsState.asStateFlow()

    /**
     * Starts as UNKNOWN and is written by handleBillingError, processPurchases and resetState;
     * observers read it through purchaseFlow.
     */
    val purchaseState: MutableStateFlow<PurchaseStatus> =
        MutableStateFlow(PurchaseStatus.UNKNOWN)
    override val purchaseFlow: StateFlow<PurchaseStatus> = purchaseState.asStateFlow()

    override fun launchPurchaseFlow(
        activity: FragmentActivity,
        scope: CoroutineScope,
        billingClient: PlayBillingClient,
        productDetails: SkuDetails,
        placement: Event.PremiumUpsellPlacement,
    ) {
        // The connection and subscriptions-support result reaches LaunchFlowCallback, which either
        // records an error here or goes on to check existing subscriptions.
        billingClient.isFeatureSupported(
            LaunchFlowCallback(
                activity,
                productDetails,
                this,
                billingClient,
                placement
            )
        )
    }

    override fun resetState() {
        // Complete SKU details survive a reset, while partial or failed results are dropped so
        // that the next loadSkuDetails queries again.
        if (!isConnected()) {
            skuDetailsState.value = null
        }
        purchaseState.value = PurchaseStatus.UNKNOWN /* does not invoke update if the value is the same*/
    }

    override fun getSkuDetails(planIndex: Int): SkuDetails {
        // Requires loaded details: it throws if the state is still null or if planIndex is out of
        // range, for example index 2 of a two-item list.
        return skuDetailsState.value!![planIndex]
    }

    @SuppressLint("WrongConstant")
    fun handleBillingError(billingResult: BillingResult) {
        // Codes use the names listed in trackPurchaseFailure: service unavailable (2),
        // disconnected (-1) and timeout (-3) all become TIMEOUT_ERROR, and codes such as 1 (user
        // canceled) fall through to GENERIC_ERROR.
        when (billingResult.responseCode) {
            0 -> {} //ignore
            3 -> purchaseState.value = PurchaseStatus.BILLING_UNAVAILABLE
            2 -> purchaseState.value = PurchaseStatus.TIMEOUT_ERROR
            -1 -> purchaseState.value = PurchaseStatus.TIMEOUT_ERROR
            7 -> purchaseState.value = PurchaseStatus.ALREADY_OWNED
            -3 -> purchaseState.value = PurchaseStatus.TIMEOUT_ERROR
            else -> purchaseState.value = PurchaseStatus.GENERIC_ERROR
        }
    }

    override fun restorePurchase(
        playBillingClient: PlayBillingClient,
        scope: CoroutineScope
    ) {
        logD("restorePurchase")
        playBillingClient.isFeatureSupported(RestorePurchaseHandler(this, playBillingClient, scope))
    }

    override fun trackFormShown(p: CurrentPurchase) {
        if (p.sku.isEmpty()) return
        gnarTracker.trackEvent(
            Event.PremiumNativeConfirmationFormShowEvent(
                premiumPlanID = p.sku,
                premiumLocale = p.locale,
                premiumUpsellPlacement = p.placement,
            )
        )
    }

    override fun trackPurchaseSuccess(currentPurchase: CurrentPurchase) {
        if (currentPurchase.sku.isEmpty()) return
        gnarTracker.trackEvent(
            Event.PremiumNativeConfirmationFormSuccessEvent(
                premiumPlanID = currentPurchase.sku,
                premiumLocale = currentPurchase.locale,
                premiumUpsellPlacement = currentPurchase.placement,
            )
        )
    }

    override fun trackPurchaseFailure(billingResult: BillingResult, currentPurchase: CurrentPurchase) {

        if (currentPurchase.sku.isEmpty()) return // do not track purchases without a sku name

        // A code outside -3..8 keeps its number in the text, so 12 gives "unknown
        // BillingResponseCode 12".
        val errorCode: String = when (billingResult.responseCode) {
            -3 -> "SERVICE_TIMEOUT"
            -2 -> "FEATURE_NOT_SUPPORTED"
            -1 -> "SERVICE_DISCONNECTED"
            0 -> "OK"
            1 -> "USER_CANCELED"
            2 -> "SERVICE_UNAVAILABLE"
            3 -> "BILLING_UNAVAILABLE"
            4 -> "ITEM_UNAVAILABLE"
            5 -> "DEVELOPER_ERROR"
            6 -> "ERROR"
            7 -> "ITEM_ALREADY_OWNED"
            8 -> "ITEM_NOT_OWNED"
            else -> "unknown BillingResponseCode ${billingResult.responseCode}"
        }

        gnarTracker.trackEvent(
            Event.PremiumNativeConfirmationFormFailEvent(
                formErrorMessage = errorCode,
                premiumPlanID = currentPurchase.sku,
                premiumLocale = currentPurchase.locale,
                premiumUpsellPlacement = currentPurchase.placement,
            )
        )

    }

    override fun isConnected(): Boolean {
        val listResult: List<SkuDetails>? = skuDetailsState.value
        // Example: with three entries in BillingController.skuList, a two-item answer counts as
        // not connected, so loadSkuDetails queries again.
        return listResult != null && (listResult.size == BillingController.skuList.size)
    }

    override fun loadSkuDetails(playBillingClient: PlayBillingClient) {
        // Once every SKU is loaded, the query is skipped. Otherwise the answer arrives at
        // onSkuDetailsResponse and a failed connection goes to the BillingResultErrorHandler.
        if (!isConnected()) {
            playBillingClient.querySkuDetails(this, BillingResultErrorHandler(this))
        }
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        // A failed or empty answer stores an empty list, not null, so skuDetailsFlow still emits
        // and isConnected stays false while skuList has entries.
        if (billingResult.responseCode == 0 && !skuDetailsList.isNullOrEmpty()) {
            logD("_skuDetailsFlow.value = $skuDetailsList")
            skuDetailsState.value =
                skuDetailsList.sortedWith(SkuDetailsComparator()).asReversed()
        } else {
            logE("querySkuDetailsAsync failed $billingResult")
            skuDetailsState.value = listOf()
        }
    }

    override fun processPurchases(scope: CoroutineScope, purchasesResult: List<Purchase>) {
        logD("processPurchases : $purchasesResult")
        // An empty result is a definite NONE, set at once with no server call.
        if (purchasesResult.isEmpty()) {
            purchaseState.value = PurchaseStatus.NONE
            return
        }
        scope.launch {
            // Only the first purchase is verified, and its originalJson is what goes to the
            // server.
            purchaseState.value = verifyPurchase(purchasesResult.first().originalJson)
        }
    }

    private suspend fun verifyPurchase(token: String): PurchaseStatus {
        val result: ApiResult<Unit> =
            subscriptionApi.submitGooglePlayToken(token.toRequestBody(SubscriptionApi.Constants.JSON_MEDIA_TYPE))
        return when (result) {
            is ApiResult.Success -> {
                PurchaseStatus.SUCCESS
            }
            is ApiResult.NetworkError -> {
                PurchaseStatus.GENERIC_ERROR
            }
            ApiResult.Timeout -> {
                PurchaseStatus.TIMEOUT_ERROR
            }
            is ApiResult.Failure -> {
                // A missing message, non-JSON text or an absent "error" key each yield an empty
                // string and so GENERIC_ERROR; for example {"error":"bad_purchase_token"} yields
                // INVALID_TOKEN_ERROR.
                val errorResponse: String = try {
                    result.message?.let { JSONObject(it).get("error").toString() } ?: ""
                } catch (e: JSONException) {
                    logE("could not parse $result", e)
                    ""
                }
                logD(errorResponse)
                when (errorResponse) {
                    "linked_to_another_account" -> {
                        PurchaseStatus.ALREADY_USED_ERROR
                    }
                    "bad_purchase_token" -> {
                        PurchaseStatus.INVALID_TOKEN_ERROR
                    }
                    else -> {
                        PurchaseStatus.GENERIC_ERROR
                    }
                }
            }
        }
    }

    data class CurrentPurchase(
        private val localeProvider: Provider<Locale>,
        val sku: String,
        private val currencyCode: String,
        val placement: Event.PremiumUpsellPlacement,
    ) {
        /**
         * The locale is computed once from the provider and the currency code; as a body property
         * it is not compared by equals and is recomputed by copy.
         */
        val locale: String = getPremiumLocale(localeProvider.get(), currencyCode)
    }

    companion object {
        /**
         * Its empty sku makes every track method return early, so no events are reported before a
         * flow is launched.
         */
        val EMPTY_PURCHASE = CurrentPurchase(
            LocaleProvider(),
            "",
            "",
            Event.PremiumUpsellPlacement.FROM_SETTINGS_PAGE,
        )
    }
}
