package com.wellaro.widget.tracking.gnar.ping;

import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.tracking.gnar.ping.PingDataStore;

import ha.a_2;

/**
 * Unlike the duration tracker factory, the data store comes first and time second; keep create()
 * and newInstance() in this order.
 */
public final class WidgetPingManager_Factory implements a_2 {
    private final a_2 pingDataStoreProvider;
    private final a_2 timeProvider;

    public WidgetPingManager_Factory(a_2 pingDataStoreProvider, a_2 timeProvider) {
        this.pingDataStoreProvider = pingDataStoreProvider;
        this.timeProvider = timeProvider;
    }

    public static WidgetPingManager_Factory create(a_2 pingDataStoreProvider, a_2 timeProvider) {
        return new WidgetPingManager_Factory(pingDataStoreProvider, timeProvider);
    }

    public static WidgetPingManager newInstance(PingDataStore pingDataStore, TimeProvider timeProvider) {
        return new WidgetPingManager(pingDataStore, timeProvider);
    }

    @Override // ha.a_2
    public WidgetPingManager get() {
        // A provider returning another type fails here with ClassCastException. Each call yields a
        // new WidgetPingManager.
        return newInstance((PingDataStore) this.pingDataStoreProvider.get(), (TimeProvider) this.timeProvider.get());
    }
}
