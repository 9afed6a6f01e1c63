/*
 * On a support click, logs the support tracking event and then emits a browser direction to a
 * fixed support page.
 */
package app.rate

import com.wellaro.host.rate.RateAppViewModel
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.flow.FlowCollector

class SupportClickedCollector(
    private val model: RateAppViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        model.tracker.trackEvent(Event.SupportButtonClickHomeEvent())

        // This URL is constant, unlike the rate-us link, which is built from the package name.
        model.mutableEvents.emit(
            value = RateAppDirection.BrowserDirection(
                url = "https://support.example/hc/en-us/sections/115000185651-App-for-Android?mobile_site=true&utm_medium=internal&utm_source=android"
            )
        )
    }
}
