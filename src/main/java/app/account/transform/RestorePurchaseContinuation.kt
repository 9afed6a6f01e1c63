/*
 * Handles one purchase-restore status on the account view model. It republishes the status and
 * ends the restore job once the status is done. On success it tracks the event and refreshes
 * subscription info; any other status maps to a message and an error flag, which are tracked and
 * sent to the result channel. Each emission runs in its own viewModelScope coroutine, so this
 * function returns without waiting for them.
 */
package app.account.transform

import androidx.lifecycle.viewModelScope
import app.billing.PurchaseStatus
import com.wellaro.android.keyboard.R
import com.wellaro.host.account.AccountViewModel
import com.wellaro.infra.ext.logD
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.launch

suspend fun AccountViewModel.onRestorePurchaseState(status: PurchaseStatus) {
    logD(this, "onRestorePurchaseState $status")

    // Launched separately, so a suspended emit never delays the handling below.
    viewModelScope.launch { _purchaseChannel.emit(status) }

    // A finished status cancels the running restore job and drops the reference to it.
    if (status.done) {
        restoreJob?.cancel()
        restoreJob = null
    }

    if (status == PurchaseStatus.SUCCESS) {
        gnarTracker.trackEvent(Event.RestorePurchaseFormSuccessEvent())
        viewModelScope.launch { getSubscriptionInfo() }
        viewModelScope.launch { errorChannel.emit(Unit) }
    } else {
        // The flag is false for ALREADY_USED_ERROR and NONE and true for the other failures that
        // produce a message.
        val (message, isError) = when (status) {
            PurchaseStatus.GENERIC_ERROR                -> Pair(
                stringProvider.getString(R.string.subscription_restore_generic_message), true
            )

            PurchaseStatus.BILLING_UNAVAILABLE          -> Pair(
                stringProvider.getString(R.string.subscription_purchase_billing_unavailable),
                true
            )

            PurchaseStatus.INVALID_TOKEN_ERROR          -> Pair(
                stringProvider.getString(R.string.subscription_purchase_invalid_token_error_message),
                true
            )

            PurchaseStatus.ALREADY_USED_ERROR           -> Pair(
                stringProvider.getString(R.string.subscription_purchase_already_used_error_message),
                false
            )

            PurchaseStatus.NONE                         -> Pair(
                stringProvider.getString(R.string.subscription_no_restore_message),
                false
            )

            PurchaseStatus.TIMEOUT_ERROR                -> Pair(
                stringProvider.getString(R.string.subscription_purchase_time_out_error_message), true
            )

            PurchaseStatus.ALREADY_OWNED                -> Pair(
                stringProvider.getString(R.string.subscription_already_owned_error_message),
                true
            )

            // These yield no message, so nothing is tracked or emitted; SUCCESS never reaches here
            // because of the outer check.
            PurchaseStatus.SUCCESS, PurchaseStatus.UNKNOWN,
            PurchaseStatus.LOADING                      -> Pair(null, false)
        }

        message?.let {
            gnarTracker.trackEvent(Event.RestorePurchaseFormFailEvent(message))
            viewModelScope.launch { _resultChannel.emit(message to isError) }
        }
    }
}
