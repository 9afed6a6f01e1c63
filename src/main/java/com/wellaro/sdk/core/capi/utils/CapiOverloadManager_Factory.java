/*
 * Builds CapiOverloadManager objects from a Context and a TimeProvider, each supplied through its
 * own Provider. The constructor only stores the providers, so neither is asked for a value until
 * get() runs and passes both to newInstance.
 */
package com.wellaro.sdk.core.capi.utils;

import android.content.Context;

import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

public final class CapiOverloadManager_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<TimeProvider> timeProvider;

  public CapiOverloadManager_Factory(Provider<Context> contextProvider,
      Provider<TimeProvider> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public CapiOverloadManager get() {
    // Java evaluates arguments left to right, so the Context is fetched before the TimeProvider.
    return newInstance(contextProvider.get(), timeProvider.get());
  }

  public static CapiOverloadManager_Factory create(Provider<Context> contextProvider,
      Provider<TimeProvider> timeProvider) {
    return new CapiOverloadManager_Factory(contextProvider, timeProvider);
  }

  public static CapiOverloadManager newInstance(Context context, TimeProvider timeProvider) {
    return new CapiOverloadManager(context, timeProvider);
  }
}
