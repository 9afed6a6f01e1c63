package com.wellaro.sdk.tracking

import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.time.TimeSpendTracker

/** Time spent with a CAPI session open. */
class CapiTimeTracker(
    timeProvider: TimeProvider
) : TimeSpendTracker<CapiTimeTracker.Event>(timeProvider) {
    sealed interface Event {
        data object ActiveCapiSession : Event
    }
}
