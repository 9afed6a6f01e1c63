/*
 * Close handler for a premium upsell screen, invoked as a no-argument function. It always finishes
 * the activity. For placements other than settings, account or keyboard, it first starts the main
 * SetupActivity intent.
 */
package subscription

import android.app.Activity

import com.wellaro.host.setup.SetupActivity
import com.wellaro.host.subscription.SubscriptionViewModel
import com.wellaro.tracking.gnar.event.Event

class UpsellCloseAction(
    private val placement: Event.PremiumUpsellPlacement,
    private val activity: Activity,
    private val model: SubscriptionViewModel,
) : Function0<Unit> {

    override fun invoke() {
        when (placement) {
            Event.PremiumUpsellPlacement.FROM_SETTINGS_PAGE,
            Event.PremiumUpsellPlacement.FROM_ACCOUNT_PAGE,
            Event.PremiumUpsellPlacement.FROM_KEYBOARD
                -> activity.finish()
            else -> {
                activity.startActivity(SetupActivity.newMainActivityIntent(activity, true))
                activity.finish()
            }
        }
    }
}
