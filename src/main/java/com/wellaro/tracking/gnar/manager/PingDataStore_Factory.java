package com.wellaro.tracking.gnar.manager;

import android.content.Context;

import sr.a_2;

/**
 * Each get() builds a new PingDataStore from the resolved Context; nothing is cached in this
 * factory.
 */
public final class PingDataStore_Factory implements a_2<PingDataStore> {
    private final a_2<Context> contextProvider;

    public PingDataStore_Factory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PingDataStore get() {
        return newInstance(contextProvider.get());
    }

    public static PingDataStore_Factory create(a_2<Context> contextProvider) {
        return new PingDataStore_Factory(contextProvider);
    }

    public static PingDataStore newInstance(Context context) {
        return new PingDataStore(context);
    }
}
