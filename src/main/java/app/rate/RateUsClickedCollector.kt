/*
 * On a rate-us click, logs a tracking event and then emits a browser direction to the app's store
 * listing.
 */
package app.rate

import com.wellaro.host.rate.RateAppViewModel
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.flow.FlowCollector

class RateUsClickedCollector(
    private val model: RateAppViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        model.tracker.trackEvent(Event.RateOnAppStoreButtonClickEvent())

        val context = model.rateUsStore.context
        // The listing URL ends with the application's package name, read from the rate-us store's
        // context.
        model.mutableEvents.emit(
            value = RateAppDirection.BrowserDirection(
                url = "https://play.google.com/store/apps/details?id=" +
                        context.applicationContext.packageName
            )
        )
    }
}
