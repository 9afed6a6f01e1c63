package app.billing

import playbilling.PlayBillingResult

/**
 * Forwards every billing result to handleBillingError, where code 0 changes nothing.
 */
class BillingResultHandler(
    private val repository: BillingRepository,
) : ((PlayBillingResult) -> Unit) by { repository.handleBillingError(it) }
