package notification

import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent

/** Reports the inactive reminder's actions to GNAR. */
class InactiveNotificationEventManager(private val tracker: EventTracker<AlpacaEvent>) {
    fun reportUiEvent(uiEvent: InactiveNotificationUiEvent) {
        tracker.trackEvent(AlpacaEvent.InactiveNotificationEvent(uiEvent.name.lowercase()))
    }
}
