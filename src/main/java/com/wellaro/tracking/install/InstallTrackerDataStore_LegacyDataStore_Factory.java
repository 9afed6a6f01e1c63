/*
 * Creates the nested InstallTrackerDataStore.LegacyDataStore, which needs only a Context. Its
 * output is the type that InstallTrackerDataStore_Factory asks its legacy provider for.
 */
package com.wellaro.tracking.install;

import android.content.Context;

import javax.inject.Provider;

public final class InstallTrackerDataStore_LegacyDataStore_Factory implements Provider<InstallTrackerDataStore.LegacyDataStore> {
  private final Provider<Context> contextProvider;

  public InstallTrackerDataStore_LegacyDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InstallTrackerDataStore.LegacyDataStore get() {
    // The Context is fetched on every call, and each get() builds a separate legacy store.
    return newInstance(contextProvider.get());
  }

  public static InstallTrackerDataStore_LegacyDataStore_Factory create(
      Provider<Context> contextProvider) {
    return new InstallTrackerDataStore_LegacyDataStore_Factory(contextProvider);
  }

  public static InstallTrackerDataStore.LegacyDataStore newInstance(Context context) {
    return new InstallTrackerDataStore.LegacyDataStore(context);
  }
}
