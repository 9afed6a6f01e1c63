package com.wellaro.sdk.core.shift;

import di.Provider;

import coroutines.CoroutineContext;

/**
 * Builds a ShiftingPolicy with the dispatcher supplied at get() time. The dispatcher is looked up
 * on every call and never cached here.
 */
public final class ShiftingPolicy_Factory implements Provider<ShiftingPolicy> {
  private final Provider<CoroutineContext> capiDispatcherProvider;

  public ShiftingPolicy_Factory(Provider<CoroutineContext> capiDispatcherProvider) {
    this.capiDispatcherProvider = capiDispatcherProvider;
  }

  @Override
  public ShiftingPolicy get() {
    return newInstance(capiDispatcherProvider.get());
  }

  public static ShiftingPolicy_Factory create(
      Provider<CoroutineContext> capiDispatcherProvider) {
    return new ShiftingPolicy_Factory(capiDispatcherProvider);
  }

  public static ShiftingPolicy newInstance(CoroutineContext capiDispatcher) {
    return new ShiftingPolicy(capiDispatcher);
  }
}
