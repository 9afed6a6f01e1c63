/*
 * Opens the subscription screen through the activity's support fragment manager under a fixed tag,
 * passing the upsell placement in the fragment's arguments bundle.
 */
package host.navigation

import android.os.Bundle
import com.wellaro.host.MainActivity
import com.wellaro.tracking.gnar.event.Event
import subscription.SubscriptionFragment

internal class ShowSubscriptionJob(
    private val placement: Event.PremiumUpsellPlacement,
    private val activity: MainActivity
) {
    fun show() {
        val fragment = SubscriptionFragment()
        val bundle = Bundle()
        // The placement is stored as a Serializable, and it can be read back only under this exact
        // key.
        bundle.putSerializable("PARAM_PLACEMENT", placement)
        fragment.arguments = bundle
        fragment.show(activity.supportFragmentManager, "SubscriptionFragment")
    }
}
