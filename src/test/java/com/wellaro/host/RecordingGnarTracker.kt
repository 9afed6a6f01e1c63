package com.wellaro.host

import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.NoOpGnarTracker
import com.wellaro.tracking.gnar.event.BaseEvent

/** Keeps the names of the events the screens track, until the graph binds the GNAR tracker. */
internal class RecordingGnarTracker : GnarTracker by NoOpGnarTracker() {
    val names = mutableListOf<String>()

    override fun trackEvent(event: BaseEvent) {
        names += event.eventName
    }
}
