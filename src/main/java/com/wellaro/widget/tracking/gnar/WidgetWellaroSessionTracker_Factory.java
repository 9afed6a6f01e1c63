package com.wellaro.widget.tracking.gnar;

import com.wellaro.tracking.gnar.EventTracker;
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent;

import ha.a_2;

/**
 * Each get() returns a new WidgetWellaroSessionTracker around whatever the event provider yields
 * at that moment.
 */
public final class WidgetWellaroSessionTracker_Factory implements a_2 {
    private final a_2 eventTrackerProvider;

    public WidgetWellaroSessionTracker_Factory(a_2 eventTrackerProvider) {
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static WidgetWellaroSessionTracker_Factory create(a_2 eventTrackerProvider) {
        return new WidgetWellaroSessionTracker_Factory(eventTrackerProvider);
    }

    public static WidgetWellaroSessionTracker newInstance(EventTracker<AlpacaEvent> eventTracker) {
        return new WidgetWellaroSessionTracker(eventTracker);
    }

    @Override // ha.a_2
    public WidgetWellaroSessionTracker get() {
        // The raw cast leaves the AlpacaEvent type argument unchecked at runtime.
        return newInstance((EventTracker) this.eventTrackerProvider.get());
    }
}
