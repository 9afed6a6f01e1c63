package com.wellaro.infra.lifecycle;

import provider.LogoutCallProvider;

public final class ServiceStateChangedUseCase_Factory implements LogoutCallProvider {
  private final LogoutCallProvider serviceLifecycleProvider;

  public ServiceStateChangedUseCase_Factory(
      LogoutCallProvider serviceLifecycleProvider) {
    this.serviceLifecycleProvider = serviceLifecycleProvider;
  }

  @Override
  public ServiceStateChangedUseCase get() {
    // Queries the provider on every get(); the cast throws ClassCastException if the provider
    // yields anything other than a ServiceLifecycle.
    return newInstance((ServiceLifecycle) serviceLifecycleProvider.get());
  }

  public static ServiceStateChangedUseCase_Factory create(
      LogoutCallProvider serviceLifecycleProvider) {
    return new ServiceStateChangedUseCase_Factory(serviceLifecycleProvider);
  }

  public static ServiceStateChangedUseCase newInstance(ServiceLifecycle serviceLifecycle) {
    return new ServiceStateChangedUseCase(serviceLifecycle);
  }
}
