/*
 * Builds CapiAvailability objects for injection. The stored provider of NonObservingScope is asked
 * for a scope on each get() call, and that scope is passed to newInstance, so every call builds a
 * new CapiAvailability.
 */
package com.wellaro.sdk.core.capi;

import com.wellaro.infra.coroutines.NonObservingScope;

import javax.inject.Provider;

public final class CapiAvailability_Factory implements Provider {
  private final Provider nonObservingScopeProvider;

  public CapiAvailability_Factory(Provider nonObservingScopeProvider) {
    this.nonObservingScopeProvider = nonObservingScopeProvider;
  }

  public static CapiAvailability_Factory create(Provider nonObservingScopeProvider) {
    return new CapiAvailability_Factory(nonObservingScopeProvider);
  }

  public static CapiAvailability newInstance(NonObservingScope nonObservingScope) {
    return new CapiAvailability(nonObservingScope);
  }

  @Override
  public CapiAvailability get() {
    return newInstance((NonObservingScope) nonObservingScopeProvider.get());
  }
}
