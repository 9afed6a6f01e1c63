/*
 * Builds DebugDataStore objects from a Context taken from an injected provider; create() and the
 * constructor both yield a new factory.
 */
package com.wellaro.infra.debug;

import android.content.Context;

import javax.inject.Provider;

public final class DebugDataStore_Factory implements Provider {
  private final Provider<Context> contextProvider;

  public DebugDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugDataStore get() {
    // The context is fetched on each call, so every get() yields a separate store.
    return newInstance(contextProvider.get());
  }

  public static DebugDataStore_Factory create(Provider<Context> contextProvider) {
    return new DebugDataStore_Factory(contextProvider);
  }

  public static DebugDataStore newInstance(Context context) {
    return new DebugDataStore(context);
  }
}
