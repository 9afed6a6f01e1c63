/*
 * Builds a SessionInfoDataStore from an Android Context held behind a Provider. The context is
 * fetched only when get() runs, and each call passes it to newInstance, which constructs a new
 * store.
 */
package com.wellaro.sdk.monitor;

import android.content.Context;

import javax.inject.Provider;

public final class SessionInfoDataStore_Factory implements Provider<SessionInfoDataStore> {
    private final Provider<Context> contextProvider;

    public SessionInfoDataStore_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static SessionInfoDataStore_Factory create(Provider<Context> provider) {
        return new SessionInfoDataStore_Factory(provider);
    }

    public static SessionInfoDataStore newInstance(Context context) {
        return new SessionInfoDataStore(context);
    }

    @Override // javax.inject.Provider
    public SessionInfoDataStore get() {
        return newInstance(this.contextProvider.get());
    }
}
