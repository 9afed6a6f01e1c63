/*
 * Supplies PingDataStore instances from a Context. The Context Provider is stored once, and each
 * get() resolves it and passes the value to newInstance, which constructs a new PingDataStore.
 */
package com.wellaro.tracking.gnar.manager;

import com.wellaro.tracking.gnar.ping.PingDataStore;
import android.content.Context;

import javax.inject.Provider;

public final class PingDataStore_Factory implements Provider<PingDataStore> {
    private final Provider<Context> contextProvider;

    public PingDataStore_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PingDataStore get() {
        return newInstance(contextProvider.get());
    }

    /**
     * Static entry point that only forwards to the constructor.
     */
    public static PingDataStore_Factory create(Provider<Context> contextProvider) {
        return new PingDataStore_Factory(contextProvider);
    }

    public static PingDataStore newInstance(Context context) {
        return new PingDataStore(context);
    }
}
