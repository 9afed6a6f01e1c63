/*
 * Builds WidgetPropertyNameDurationTracker objects from a time supplier and a Crashlytics
 * supplier; each get() fetches one of each and passes them to newInstance(), so every call yields
 * a new tracker.
 */
package com.wellaro.widget.tracking.gnar;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

public final class WidgetPropertyNameDurationTracker_Factory implements Provider {
    private final Provider crashlyticsProvider;
    /**
     * Despite its name, this field is a supplier of TimeProvider rather than a TimeProvider, so
     * get() calls get() on it to obtain one; the constructor takes it before the Crashlytics
     * supplier.
     */
    private final Provider timeProvider;

    public WidgetPropertyNameDurationTracker_Factory(Provider timeProvider, Provider crashlyticsProvider) {
        this.timeProvider = timeProvider;
        this.crashlyticsProvider = crashlyticsProvider;
    }

    public static WidgetPropertyNameDurationTracker_Factory create(Provider timeProvider, Provider crashlyticsProvider) {
        return new WidgetPropertyNameDurationTracker_Factory(timeProvider, crashlyticsProvider);
    }

    public static WidgetPropertyNameDurationTracker newInstance(TimeProvider timeProvider, Crashlytics crashlytics) {
        return new WidgetPropertyNameDurationTracker(timeProvider, crashlytics);
    }

    @Override // javax.inject.Provider
    public WidgetPropertyNameDurationTracker get() {
        return newInstance((TimeProvider) this.timeProvider.get(), (Crashlytics) this.crashlyticsProvider.get());
    }
}
