package com.wellaro.tracking.gnar;

import com.wellaro.infra.network.Connectivity;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.tracking.gnar.manager.GnarManager;
import com.wellaro.tracking.gnar.manager.PingManager;

import sr.a_2;

import zu.e0_2;

/**
 * Builds a GnarApiTracker from six held a_2 values. Nothing is cached here, so each get() yields a
 * new tracker.
 */
public final class GnarApiTracker_Factory implements a_2<GnarApiTracker> {
    private final a_2<e0_2> scopeProvider;

    private final a_2<GnarManager> gnarManagerProvider;

    private final a_2<Connectivity> connectivityProvider;

    private final a_2<GnarDataProvider> gnarDataProvider;

    private final a_2<PingManager> pingManagerProvider;

    private final a_2<TimeProvider> timeProvider;

    public GnarApiTracker_Factory(a_2<e0_2> scopeProvider,
            a_2<GnarManager> gnarManagerProvider, a_2<Connectivity> connectivityProvider,
            a_2<GnarDataProvider> gnarDataProvider, a_2<PingManager> pingManagerProvider,
            a_2<TimeProvider> timeProvider) {
        this.scopeProvider = scopeProvider;
        this.gnarManagerProvider = gnarManagerProvider;
        this.connectivityProvider = connectivityProvider;
        this.gnarDataProvider = gnarDataProvider;
        this.pingManagerProvider = pingManagerProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public GnarApiTracker get() {
        // Each a_2 is asked for its value on every call. The values are passed in the tracker
        // constructor's parameter order.
        return newInstance(scopeProvider.get(), gnarManagerProvider.get(), connectivityProvider.get(), gnarDataProvider.get(), pingManagerProvider.get(), timeProvider.get());
    }

    public static GnarApiTracker_Factory create(a_2<e0_2> scopeProvider,
            a_2<GnarManager> gnarManagerProvider,
            a_2<Connectivity> connectivityProvider,
            a_2<GnarDataProvider> gnarDataProvider,
            a_2<PingManager> pingManagerProvider, a_2<TimeProvider> timeProvider) {
        return new GnarApiTracker_Factory(scopeProvider, gnarManagerProvider, connectivityProvider, gnarDataProvider, pingManagerProvider, timeProvider);
    }

    /**
     * Static, so code that already holds the six resolved values can build a tracker without
     * creating a factory.
     */
    public static GnarApiTracker newInstance(e0_2 scope, GnarManager gnarManager,
            Connectivity connectivity, GnarDataProvider gnarDataProvider,
            PingManager pingManager, TimeProvider timeProvider) {
        return new GnarApiTracker(scope, gnarManager, connectivity, gnarDataProvider, pingManager, timeProvider);
    }
}
