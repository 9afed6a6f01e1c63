/*
 * Supplies ShiftingPolicy instances for dependency injection. get() resolves the stored
 * CoroutineDispatcher provider on every call and passes the result to newInstance, so each call
 * builds a new ShiftingPolicy around whatever dispatcher the binding returns.
 */
package com.wellaro.sdk.core.shift;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ShiftingPolicy_Factory implements Provider<ShiftingPolicy> {
  private final Provider<CoroutineDispatcher> capiDispatcherProvider;

  public ShiftingPolicy_Factory(Provider<CoroutineDispatcher> capiDispatcherProvider) {
    this.capiDispatcherProvider = capiDispatcherProvider;
  }

  @Override
  public ShiftingPolicy get() {
    return newInstance(capiDispatcherProvider.get());
  }

  public static ShiftingPolicy_Factory create(
      Provider<CoroutineDispatcher> capiDispatcherProvider) {
    return new ShiftingPolicy_Factory(capiDispatcherProvider);
  }

  public static ShiftingPolicy newInstance(CoroutineDispatcher capiDispatcher) {
    return new ShiftingPolicy(capiDispatcher);
  }
}
