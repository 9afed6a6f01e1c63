/*
 * Builds a CapiHealthMonitor from a CoroutineScope supplied through a Provider. get() fetches the
 * scope when it is called and hands it to newInstance, which constructs a new monitor on every
 * call.
 */
package com.wellaro.sdk.core.capi.health;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CapiHealthMonitor_Factory implements Provider {
  private final Provider<CoroutineScope> scopeProvider;

  public CapiHealthMonitor_Factory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public CapiHealthMonitor get() {
    return newInstance(scopeProvider.get());
  }

  public static CapiHealthMonitor_Factory create(Provider<CoroutineScope> scopeProvider) {
    return new CapiHealthMonitor_Factory(scopeProvider);
  }

  public static CapiHealthMonitor newInstance(CoroutineScope scope) {
    return new CapiHealthMonitor(scope);
  }
}
