/*
 * Builds InstallTrackerDataStore.LegacyDataStore objects from an Android Context, a kotlinx
 * CoroutineScope and Crashlytics, each obtained from an injected provider. get reads the three
 * providers on every call and passes the values through newInstance to the store's constructor, so
 * each call returns a separate store object.
 */
package com.wellaro.tracking.adjust;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.infra.crashlytics.Crashlytics;

import javax.inject.Provider;

public final class InstallTrackerDataStore_LegacyDataStore_Factory implements Provider {
  private final Provider contextProvider;

  /**
   * Must yield a CoroutineScope, which get passes straight to the store constructor.
   */
  private final Provider scopeProvider;

  private final Provider crashlyticsProvider;

  public InstallTrackerDataStore_LegacyDataStore_Factory(Provider contextProvider,
      Provider scopeProvider, Provider crashlyticsProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  @Override
  public InstallTrackerDataStore.LegacyDataStore get() {
    return newInstance((Context) contextProvider.get(), (CoroutineScope) scopeProvider.get(), (Crashlytics) crashlyticsProvider.get());
  }

  public static InstallTrackerDataStore_LegacyDataStore_Factory create(
      Provider contextProvider, Provider scopeProvider,
      Provider crashlyticsProvider) {
    return new InstallTrackerDataStore_LegacyDataStore_Factory(contextProvider, scopeProvider, crashlyticsProvider);
  }

  public static InstallTrackerDataStore.LegacyDataStore newInstance(Context context, CoroutineScope scope,
      Crashlytics crashlytics) {
    return new InstallTrackerDataStore.LegacyDataStore(context, scope, crashlytics);
  }
}
