/*
 * Builds ProcessExitTracker objects from an Android Context and a ProcessExitDataStore, each taken
 * from an injected provider when get runs. newInstance lets callers that already hold both values
 * skip the providers.
 */
package com.wellaro.tracking;

import android.content.Context;

import javax.inject.Provider;

public final class ProcessExitTracker_Factory implements Provider {
  private final Provider contextProvider;

  /**
   * Must yield a ProcessExitDataStore, because get casts its value to that type.
   */
  private final Provider crashTrackerDataStoreProvider;

  public ProcessExitTracker_Factory(Provider contextProvider,
      Provider crashTrackerDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.crashTrackerDataStoreProvider = crashTrackerDataStoreProvider;
  }

  @Override
  public ProcessExitTracker get() {
    // Both providers are queried on every call, and a new tracker is returned.
    return newInstance((Context) contextProvider.get(), (ProcessExitDataStore) crashTrackerDataStoreProvider.get());
  }

  public static ProcessExitTracker_Factory create(Provider contextProvider,
      Provider crashTrackerDataStoreProvider) {
    return new ProcessExitTracker_Factory(contextProvider, crashTrackerDataStoreProvider);
  }

  public static ProcessExitTracker newInstance(Context context,
      ProcessExitDataStore crashTrackerDataStore) {
    return new ProcessExitTracker(context, crashTrackerDataStore);
  }
}
