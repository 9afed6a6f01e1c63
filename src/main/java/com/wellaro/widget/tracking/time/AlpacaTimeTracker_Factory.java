/*
 * Supplies AlpacaTimeTracker objects to a javax.inject graph. Each get() call resolves the single
 * TimeProvider dependency and builds a new tracker from it.
 */
package com.wellaro.widget.tracking.time;

import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

public final class AlpacaTimeTracker_Factory implements Provider {
    private final Provider timeProvider;

    public AlpacaTimeTracker_Factory(Provider timeProvider2) {
        this.timeProvider = timeProvider2;
    }

    @Override
    public AlpacaTimeTracker get() {
        // The raw provider's result is cast here, so a provider of the wrong type fails on each
        // call rather than when the factory is created.
        return newInstance((TimeProvider) this.timeProvider.get());
    }

    public static AlpacaTimeTracker_Factory create(Provider timeProvider2) {
        return new AlpacaTimeTracker_Factory(timeProvider2);
    }

    public static AlpacaTimeTracker newInstance(TimeProvider timeProvider2) {
        return new AlpacaTimeTracker(timeProvider2);
    }
}
