package com.wellaro.widget.tracking

import com.wellaro.infra.utils.TimeProvider
import com.wellaro.widget.tracking.time.AlpacaTimeTracker
import com.wellaro.widget.tracking.time.AlpacaTimeTracker_Factory
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The widget's time in inline alerts and in the assistant, as the session-end event reads it. */
class AlpacaTimeTrackerTest {
    private var now = 0L
    private val tracker = AlpacaTimeTracker_Factory.create { object : TimeProvider {
        override fun elapsedRealtime() = now
    } }.get()

    @Test
    fun finishedSpansAddUpPerEventAndAreReadOnce() {
        tracker.startTracking(AlpacaTimeTracker.Event.InlineAlert)
        now = 3_000
        tracker.startTracking(AlpacaTimeTracker.Event.Cheetah)
        tracker.stopTracking(AlpacaTimeTracker.Event.InlineAlert)
        now = 5_000
        tracker.startTracking(AlpacaTimeTracker.Event.InlineAlert)
        now = 6_000
        tracker.stopTracking(AlpacaTimeTracker.Event.InlineAlert)
        tracker.startTracking(AlpacaTimeTracker.Event.InlineAlert) // still running: not counted

        assertEquals(4.seconds, tracker.getAndRemove(AlpacaTimeTracker.Event.InlineAlert))
        assertEquals(Duration.ZERO, tracker.getAndRemove(AlpacaTimeTracker.Event.InlineAlert))
        assertEquals(Duration.ZERO, tracker.getAndRemove(AlpacaTimeTracker.Event.Cheetah))
    }
}
