/*
 * Forwards each BillingResult it receives to the repository's handleBillingError.
 */
package app.billing

import com.android.billingclient.api.BillingResult

class BillingResultHandler(
    private val repository: BillingRepository,
) : ((BillingResult) -> Unit) by { repository.handleBillingError(it) }
