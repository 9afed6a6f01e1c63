/*
 * Runs as the connection callback of PlayBillingClient.querySkuDetails. After a connection with
 * code 0 it sends the prepared SKU query, whose answer arrives at the BillingController's
 * onSkuDetailsResponse. Any other connection result goes unchanged to the error callback.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

class SkuQueryAction(
    private val billingClient: PlayBillingClient,
    private val skuQuery: SkuDetailsParams,
    private val responseListener: BillingController,
    private val errorCallback: BillingResultErrorHandler
) : (BillingResult) -> Unit {

    override fun invoke(connectBillingResult: BillingResult) {
        if (connectBillingResult.responseCode == 0) {
            val listener: SkuDetailsResponseListener = responseListener
            billingClient.billingClient.querySkuDetailsAsync(skuQuery, listener)
        } else errorCallback(connectBillingResult)
    }
}
