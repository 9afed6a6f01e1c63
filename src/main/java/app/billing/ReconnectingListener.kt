package app.billing

import com.wellaro.infra.ext.logD

/** Google Billing client listener class */
internal class ReconnectingListener(private val billingManager: PlayBillingClient,
                                    private val onResult: (k7.b_2) -> Unit
) : k7.a_2 {

  private var retryCount = 0

  override fun a(billingResult: k7.b_2) {
    onResult(billingResult)
  }

  override fun b() {
    logD("onBillingServiceDisconnected $retryCount")

    // The comparison uses the count before the increment, so at most five reconnects are tried.
    // The count is never reset.
    if (retryCount++ < 5) {
      billingManager.billingClient.b(this)
    }
  }
}
