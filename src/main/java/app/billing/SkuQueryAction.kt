package app.billing

import android.text.TextUtils
import billingutil.BillingLogger
import playbilling.PlayBillingResult
import playbilling.PlayBillingResults
import playbilling.SkuDetailsListener
import playbilling.SkuDetailsQueryTask
import playbilling.SkuDetailsTimeoutTask
import playbilling.SkuEntry
import playbilling.SkuQueryParams

/**
 * Runs the SKU details query once the connection result arrives. A non-zero connection code goes
 * to errorCallback, and the listener is not called.
 */
class SkuQueryAction(
    private val billingClient: PlayBillingClient,
    private val skuQuery: SkuQueryParams,
    private val responseListener: BillingController,
    private val errorCallback: BillingResultErrorHandler
) : (PlayBillingResult) -> Unit {

    override fun invoke(connectBillingResult: PlayBillingResult) {
        if (connectBillingResult.responseCode == 0) {
            val client = billingClient.billingClient
            val params = skuQuery
            val listener: SkuDetailsListener = responseListener
            if (!client.a()) {
                listener.onSkuDetailsQueried(PlayBillingResults.SERVICE_DISCONNECTED, null)
            } else {
                val skuType = params.skuType
                val listOfSkus = params.skuList

                if (!TextUtils.isEmpty(skuType)) {
                    // Only a null list is rejected here; an empty list is passed on to the query.
                    if (listOfSkus != null) {
                        val skuWithOfferList = ArrayList<SkuEntry>()
                        for (sku in listOfSkus) {
                            if (!TextUtils.isEmpty(sku)) {
                                skuWithOfferList.add(SkuEntry(sku))
                            } else {
                                // One empty SKU aborts the whole query with an exception instead
                                // of a listener result, and nothing is scheduled.
                                throw IllegalArgumentException("SKU must be set.")
                            }
                        }

                        if (client.e(SkuDetailsQueryTask(client, skuType, skuWithOfferList, listener), 30000L, SkuDetailsTimeoutTask(0, listener), client.c()) == null) {
                            // When scheduling returns null, client.a values 0 or 3 are reported as
                            // SERVICE_DISCONNECTED and any other value as REQUEST_FAILED, always
                            // with a null list.
                            listener.onSkuDetailsQueried(if (client.a == 0 || client.a == 3) PlayBillingResults.SERVICE_DISCONNECTED else PlayBillingResults.REQUEST_FAILED, null)
                        }
                    } else {
                        BillingLogger.warn(
                            "BillingClient",
                            "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list."
                        )
                        listener.onSkuDetailsQueried(PlayBillingResults.EMPTY_SKU_LIST, null)
                    }
                } else {
                    BillingLogger.warn("BillingClient", "Please fix the input params. SKU type can't be empty.")
                    listener.onSkuDetailsQueried(PlayBillingResults.EMPTY_SKU_TYPE, null)
                }
            }
        } else errorCallback(connectBillingResult)
    }
}
