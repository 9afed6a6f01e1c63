/*
 * Creates WidgetPingManager objects from a PingDataStore supplier and a time supplier. The
 * constructor and create() take them in that order, and get() draws one value from each per call
 * and passes them to newInstance().
 */
package com.wellaro.widget.tracking.gnar.ping;

import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.tracking.gnar.ping.PingDataStore;

import javax.inject.Provider;

public final class WidgetPingManager_Factory implements Provider {
    private final Provider pingDataStoreProvider;
    /**
     * This field holds a supplier of TimeProvider, and get() unwraps it with a cast that throws
     * ClassCastException if the supplier yields another type.
     */
    private final Provider timeProvider;

    public WidgetPingManager_Factory(Provider pingDataStoreProvider, Provider timeProvider) {
        this.pingDataStoreProvider = pingDataStoreProvider;
        this.timeProvider = timeProvider;
    }

    public static WidgetPingManager_Factory create(Provider pingDataStoreProvider, Provider timeProvider) {
        return new WidgetPingManager_Factory(pingDataStoreProvider, timeProvider);
    }

    public static WidgetPingManager newInstance(PingDataStore pingDataStore, TimeProvider timeProvider) {
        return new WidgetPingManager(pingDataStore, timeProvider);
    }

    @Override // javax.inject.Provider
    public WidgetPingManager get() {
        return newInstance((PingDataStore) this.pingDataStoreProvider.get(), (TimeProvider) this.timeProvider.get());
    }
}
