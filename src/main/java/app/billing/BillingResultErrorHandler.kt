/*
 * Acts as a function on BillingResult that sends each non-OK result to the repository's error
 * handling and ignores OK results.
 */
package app.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingResult

class BillingResultErrorHandler(private val repository: BillingRepository) :
    (BillingResult) -> Unit {
    override fun invoke(result: BillingResult) {
        if (result.responseCode != OK) {
            repository.handleBillingError(result)
        }
    }
}
