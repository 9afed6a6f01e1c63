/*
 * Reads the current time from the model's clock and hands it to updateSkipSubscription, suspending
 * until that call returns.
 */
package subscription

import com.wellaro.host.subscription.SubscriptionViewModel

class UpdateSkipSubscriptionBlock(
    private val model: SubscriptionViewModel,
) {
    suspend fun execute() {
        val time = model.clock.currentTimeMillis()
        model.updateSkipSubscription(time)
    }
}
