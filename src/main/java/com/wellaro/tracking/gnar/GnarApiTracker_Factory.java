/*
 * Wires a GnarApiTracker from a coroutine scope, a manager, connectivity, a data provider, a ping
 * manager and a time source. The constructor or create() stores the six Providers once, and get()
 * resolves them and hands the values to newInstance, the only place in this file that calls the
 * tracker's constructor. Because newInstance takes plain values, a caller that already holds all
 * six dependencies can build a tracker without any Provider.
 */
package com.wellaro.tracking.gnar;

import com.wellaro.infra.network.Connectivity;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.tracking.gnar.manager.GnarManager;
import com.wellaro.tracking.gnar.manager.PingManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a GnarApiTracker from six held Provider values. Nothing is cached here, so each get() yields a
 * new tracker.
 */
public final class GnarApiTracker_Factory implements Provider<GnarApiTracker> {
    private final Provider<CoroutineScope> scopeProvider;

    private final Provider<GnarManager> gnarManagerProvider;

    private final Provider<Connectivity> connectivityProvider;

    private final Provider<GnarDataProvider> gnarDataProvider;

    private final Provider<PingManager> pingManagerProvider;

    private final Provider<TimeProvider> timeProvider;

    public GnarApiTracker_Factory(Provider<CoroutineScope> scopeProvider,
            Provider<GnarManager> gnarManagerProvider, Provider<Connectivity> connectivityProvider,
            Provider<GnarDataProvider> gnarDataProvider, Provider<PingManager> pingManagerProvider,
            Provider<TimeProvider> timeProvider) {
        this.scopeProvider = scopeProvider;
        this.gnarManagerProvider = gnarManagerProvider;
        this.connectivityProvider = connectivityProvider;
        this.gnarDataProvider = gnarDataProvider;
        this.pingManagerProvider = pingManagerProvider;
        this.timeProvider = timeProvider;
    }

    /**
     * Java evaluates call arguments left to right, so scopeProvider is resolved first and
     * timeProvider last. Any Provider whose get() has side effects or can fail sees that order,
     * and a failure stops the later ones from being called.
     */
    @Override
    public GnarApiTracker get() {
        // Each Provider is asked for its value on every call. The values are passed in the tracker
        // constructor's parameter order.
        return newInstance(scopeProvider.get(), gnarManagerProvider.get(), connectivityProvider.get(), gnarDataProvider.get(), pingManagerProvider.get(), timeProvider.get());
    }

    /**
     * Static entry point that only forwards to the constructor. Two calls with the same Providers
     * give two separate factories that share those Providers.
     */
    public static GnarApiTracker_Factory create(Provider<CoroutineScope> scopeProvider,
            Provider<GnarManager> gnarManagerProvider,
            Provider<Connectivity> connectivityProvider,
            Provider<GnarDataProvider> gnarDataProvider,
            Provider<PingManager> pingManagerProvider, Provider<TimeProvider> timeProvider) {
        return new GnarApiTracker_Factory(scopeProvider, gnarManagerProvider, connectivityProvider, gnarDataProvider, pingManagerProvider, timeProvider);
    }

    /**
     * Builds directly from already resolved values and is what get() delegates to. No Provider is
     * consulted here.
     */
    public static GnarApiTracker newInstance(CoroutineScope scope, GnarManager gnarManager,
            Connectivity connectivity, GnarDataProvider gnarDataProvider,
            PingManager pingManager, TimeProvider timeProvider) {
        return new GnarApiTracker(scope, gnarManager, connectivity, gnarDataProvider, pingManager, timeProvider);
    }
}
