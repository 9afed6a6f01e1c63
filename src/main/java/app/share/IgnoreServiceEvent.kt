package app.share

import co.quavinia.fleksy.core.bus.events.ServiceEvent

/** A service-event subscriber that does nothing; it keeps the service channel subscribed. */
class IgnoreServiceEvent private constructor() : (ServiceEvent) -> Unit {
    override fun invoke(event: ServiceEvent) {}

    companion object {
        @JvmField
        val INSTANCE = IgnoreServiceEvent()
    }
}
