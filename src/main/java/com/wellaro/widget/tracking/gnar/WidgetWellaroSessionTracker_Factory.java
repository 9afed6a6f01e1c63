/*
 * Wraps a supplier of EventTracker<AlpacaEvent> so that WidgetWellaroSessionTracker objects can be
 * requested on demand; create() stores the supplier, and get() feeds its current value through
 * newInstance().
 */
package com.wellaro.widget.tracking.gnar;

import com.wellaro.tracking.gnar.EventTracker;
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent;

import javax.inject.Provider;

/**
 * Each get() returns a new WidgetWellaroSessionTracker around whatever the event provider yields
 * at that moment.
 */
public final class WidgetWellaroSessionTracker_Factory implements Provider {
    private final Provider eventTrackerProvider;

    public WidgetWellaroSessionTracker_Factory(Provider eventTrackerProvider) {
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static WidgetWellaroSessionTracker_Factory create(Provider eventTrackerProvider) {
        return new WidgetWellaroSessionTracker_Factory(eventTrackerProvider);
    }

    public static WidgetWellaroSessionTracker newInstance(EventTracker<AlpacaEvent> eventTracker) {
        return new WidgetWellaroSessionTracker(eventTracker);
    }

    @Override
    public WidgetWellaroSessionTracker get() {
        // The cast to the raw EventTracker type checks only the class, not the AlpacaEvent type
        // argument, because generics are erased at runtime.
        return newInstance((EventTracker) this.eventTrackerProvider.get());
    }
}
