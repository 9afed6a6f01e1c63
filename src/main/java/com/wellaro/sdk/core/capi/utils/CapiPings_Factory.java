/*
 * Builds CapiPings objects from a CoroutineScope and a TimeProvider held as Providers. get()
 * resolves both when it is called and forwards them to newInstance, which can also be called
 * directly with ready values to skip the providers.
 */
package com.wellaro.sdk.core.capi.utils;

import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CapiPings_Factory implements Provider {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<TimeProvider> timeProvider;

  public CapiPings_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<TimeProvider> timeProvider) {
    this.scopeProvider = scopeProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public CapiPings get() {
    return newInstance(scopeProvider.get(), timeProvider.get());
  }

  public static CapiPings_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<TimeProvider> timeProvider) {
    return new CapiPings_Factory(scopeProvider, timeProvider);
  }

  public static CapiPings newInstance(CoroutineScope scope, TimeProvider timeProvider) {
    // A new CapiPings is built on every call, and this class keeps no instance between calls.
    return new CapiPings(scope, timeProvider);
  }
}
