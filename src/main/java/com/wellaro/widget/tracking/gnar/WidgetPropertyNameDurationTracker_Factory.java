package com.wellaro.widget.tracking.gnar;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.TimeProvider;

import ha.a_2;

public final class WidgetPropertyNameDurationTracker_Factory implements a_2 {
    private final a_2 crashlyticsProvider;
    private final a_2 timeProvider;

    /**
     * Constructor order is time, then crashlytics; create() and newInstance() follow the same
     * order.
     */
    public WidgetPropertyNameDurationTracker_Factory(a_2 timeProvider, a_2 crashlyticsProvider) {
        this.timeProvider = timeProvider;
        this.crashlyticsProvider = crashlyticsProvider;
    }

    public static WidgetPropertyNameDurationTracker_Factory create(a_2 timeProvider, a_2 crashlyticsProvider) {
        return new WidgetPropertyNameDurationTracker_Factory(timeProvider, crashlyticsProvider);
    }

    public static WidgetPropertyNameDurationTracker newInstance(TimeProvider timeProvider, Crashlytics crashlytics) {
        return new WidgetPropertyNameDurationTracker(timeProvider, crashlytics);
    }

    @Override // ha.a_2
    public WidgetPropertyNameDurationTracker get() {
        // Both providers are resolved on every call, so each tracker gets whatever the time and
        // crashlytics providers return at that moment.
        return newInstance((TimeProvider) this.timeProvider.get(), (Crashlytics) this.crashlyticsProvider.get());
    }
}
