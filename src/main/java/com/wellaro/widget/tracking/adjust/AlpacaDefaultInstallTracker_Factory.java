/*
 * Builds AlpacaDefaultInstallTracker objects from three LogoutCallProvider sources, for an
 * AdjustTracker, an AlpacaInstallTrackerDataStore and a TimeProvider. Since AdjustTracker_Factory
 * is a LogoutCallProvider whose get() returns AdjustTracker, it can fill the first slot, and then
 * each get() here also builds a new AdjustTracker.
 */
package com.wellaro.widget.tracking.adjust;

import com.wellaro.infra.utils.TimeProvider;

import di.LogoutCallProvider;

public final class AlpacaDefaultInstallTracker_Factory implements LogoutCallProvider {
    private final LogoutCallProvider adjustTrackerProvider;
    private final LogoutCallProvider dataStoreProvider;
    private final LogoutCallProvider timeProvider;

    public AlpacaDefaultInstallTracker_Factory(LogoutCallProvider logoutCallProvider, LogoutCallProvider logoutCallProvider2, LogoutCallProvider logoutCallProvider3) {
        // The first argument feeds the AdjustTracker cast, the second the data store and the third
        // the time source.
        this.adjustTrackerProvider = logoutCallProvider;
        this.dataStoreProvider = logoutCallProvider2;
        this.timeProvider = logoutCallProvider3;
    }

    public static AlpacaDefaultInstallTracker_Factory create(LogoutCallProvider logoutCallProvider, LogoutCallProvider logoutCallProvider2, LogoutCallProvider logoutCallProvider3) {
        return new AlpacaDefaultInstallTracker_Factory(logoutCallProvider, logoutCallProvider2, logoutCallProvider3);
    }

    public static AlpacaDefaultInstallTracker newInstance(AdjustTracker adjustTracker, AlpacaInstallTrackerDataStore alpacaInstallTrackerDataStore, TimeProvider timeProvider2) {
        return new AlpacaDefaultInstallTracker(adjustTracker, alpacaInstallTrackerDataStore, timeProvider2);
    }

    @Override // di.LogoutCallProvider
    public AlpacaDefaultInstallTracker get() {
        // Calls each source once per call, in constructor order, and every call yields a new
        // install tracker.
        return newInstance((AdjustTracker) this.adjustTrackerProvider.get(), (AlpacaInstallTrackerDataStore) this.dataStoreProvider.get(), (TimeProvider) this.timeProvider.get());
    }
}
