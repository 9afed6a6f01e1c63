/*
 * Builds a ServiceStateChangedUseCase around a ServiceLifecycle drawn from the provider given at
 * construction. create() and the constructor give the same result, and newInstance() skips the
 * provider for callers that already hold a ServiceLifecycle.
 */
package com.wellaro.infra.lifecycle;

import javax.inject.Provider;

public final class ServiceStateChangedUseCase_Factory implements Provider {
  private final Provider serviceLifecycleProvider;

  public ServiceStateChangedUseCase_Factory(
      Provider serviceLifecycleProvider) {
    this.serviceLifecycleProvider = serviceLifecycleProvider;
  }

  @Override
  public ServiceStateChangedUseCase get() {
    // The provider is raw, so its result is cast here; an object that is not a ServiceLifecycle
    // fails at this point with ClassCastException.
    return newInstance((ServiceLifecycle) serviceLifecycleProvider.get());
  }

  public static ServiceStateChangedUseCase_Factory create(
      Provider serviceLifecycleProvider) {
    return new ServiceStateChangedUseCase_Factory(serviceLifecycleProvider);
  }

  public static ServiceStateChangedUseCase newInstance(ServiceLifecycle serviceLifecycle) {
    return new ServiceStateChangedUseCase(serviceLifecycle);
  }
}
