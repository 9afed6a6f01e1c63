/*
 * Supplies DefaultPingManager instances from a ping data store and a time source. The two
 * Providers are stored once, and each get() resolves both, data store first. newInstance then
 * constructs a new manager from the two values.
 */
package com.wellaro.tracking.gnar.manager;

import com.wellaro.tracking.gnar.ping.PingDataStore;
import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

public final class DefaultPingManager_Factory implements Provider<DefaultPingManager> {
    private final Provider<PingDataStore> pingDataStoreProvider;

    private final Provider<TimeProvider> timeProvider;

    public DefaultPingManager_Factory(Provider<PingDataStore> pingDataStoreProvider,
            Provider<TimeProvider> timeProvider) {
        this.pingDataStoreProvider = pingDataStoreProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public DefaultPingManager get() {
        return newInstance(pingDataStoreProvider.get(), timeProvider.get());
    }

    public static DefaultPingManager_Factory create(Provider<PingDataStore> pingDataStoreProvider,
            Provider<TimeProvider> timeProvider) {
        return new DefaultPingManager_Factory(pingDataStoreProvider, timeProvider);
    }

    /**
     * Direct construction path used by get(). Callers with resolved values can skip the Providers.
     */
    public static DefaultPingManager newInstance(PingDataStore pingDataStore,
            TimeProvider timeProvider) {
        return new DefaultPingManager(pingDataStore, timeProvider);
    }
}
