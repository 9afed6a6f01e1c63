/*
 * Passes each billing setup result straight to onResult. When the service disconnects, it restarts
 * the connection on billingManager's client with itself as listener, for a bounded number of
 * retries per listener instance.
 */
package app.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.wellaro.infra.ext.logD

/** Google Billing client listener class */
internal class ReconnectingListener(private val billingManager: PlayBillingClient,
                                    private val onResult: (BillingResult) -> Unit
) : BillingClientStateListener {

  private var retryCount = 0

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    onResult(billingResult)
  }

  override fun onBillingServiceDisconnected() {
    logD("onBillingServiceDisconnected $retryCount")

    // The post-increment compares before counting, so counts 0 to 4 each retry and the sixth
    // disconnect stops. The count is never reset after a successful setup.
    if (retryCount++ < 5) {
      billingManager.billingClient.startConnection(this)
    }
  }
}
