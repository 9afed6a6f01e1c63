/*
 * Asks the subscription repository to refresh its info, then calls its observe method, in that
 * order on each invocation.
 */
package zalbefen

import kotlinx.coroutines.flow.FlowCollector
import subscription.UpgradeVisibilityUseCase

class ZalbeFenDataObserver(private val source: UpgradeVisibilityUseCase) : suspend (FlowCollector<*>) -> Unit {
  override suspend operator fun invoke(collector: FlowCollector<*>) {
    source.subscriptionInfoRepository.refreshSubscriptionInfo()
    source.subscriptionInfoRepository.observeSubscriptionInfo()
  }
}
