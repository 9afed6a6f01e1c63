/*
 * Produces InstallTrackerDataStore objects from a Context provider and a provider of the nested
 * LegacyDataStore type. get() pulls one value from each and hands both to newInstance, so a legacy
 * store must be resolvable before the main store can be created.
 */
package com.wellaro.tracking.install;

import android.content.Context;

import javax.inject.Provider;

public final class InstallTrackerDataStore_Factory implements Provider<InstallTrackerDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<InstallTrackerDataStore.LegacyDataStore> legacyDataStoreProvider;

  public InstallTrackerDataStore_Factory(Provider<Context> contextProvider,
      Provider<InstallTrackerDataStore.LegacyDataStore> legacyDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.legacyDataStoreProvider = legacyDataStoreProvider;
  }

  @Override
  public InstallTrackerDataStore get() {
    return newInstance(contextProvider.get(), legacyDataStoreProvider.get());
  }

  public static InstallTrackerDataStore_Factory create(Provider<Context> contextProvider,
      Provider<InstallTrackerDataStore.LegacyDataStore> legacyDataStoreProvider) {
    return new InstallTrackerDataStore_Factory(contextProvider, legacyDataStoreProvider);
  }

  /**
   * The argument order matches the store's constructor: context first, legacy store second.
   */
  public static InstallTrackerDataStore newInstance(Context context,
      InstallTrackerDataStore.LegacyDataStore legacyDataStore) {
    return new InstallTrackerDataStore(context, legacyDataStore);
  }
}
