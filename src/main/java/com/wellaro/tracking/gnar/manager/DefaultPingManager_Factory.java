package com.wellaro.tracking.gnar.manager;

import com.wellaro.infra.utils.TimeProvider;

import sr.a_2;

/**
 * Each get() resolves the PingDataStore and TimeProvider again and builds a separate
 * DefaultPingManager. This class keeps no instance.
 */
public final class DefaultPingManager_Factory implements a_2<DefaultPingManager> {
    private final a_2<PingDataStore> pingDataStoreProvider;

    private final a_2<TimeProvider> timeProvider;

    public DefaultPingManager_Factory(a_2<PingDataStore> pingDataStoreProvider,
            a_2<TimeProvider> timeProvider) {
        this.pingDataStoreProvider = pingDataStoreProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public DefaultPingManager get() {
        return newInstance(pingDataStoreProvider.get(), timeProvider.get());
    }

    public static DefaultPingManager_Factory create(a_2<PingDataStore> pingDataStoreProvider,
            a_2<TimeProvider> timeProvider) {
        return new DefaultPingManager_Factory(pingDataStoreProvider, timeProvider);
    }

    /**
     * Argument order matches the DefaultPingManager constructor: store first, then time source.
     */
    public static DefaultPingManager newInstance(PingDataStore pingDataStore,
            TimeProvider timeProvider) {
        return new DefaultPingManager(pingDataStore, timeProvider);
    }
}
