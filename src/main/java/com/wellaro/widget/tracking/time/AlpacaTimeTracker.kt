/*
 * Specializes the shared time-spend tracker to two fixed keys, Cheetah and InlineAlert, given as
 * singleton events.
 */
package com.wellaro.widget.tracking.time

import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.time.TimeSpendTracker

class AlpacaTimeTracker(
    timeProvider: TimeProvider
) : TimeSpendTracker<AlpacaTimeTracker.Event>(timeProvider) {
    sealed interface Event {
        data object Cheetah : Event

        data object InlineAlert : Event
    }
}
