package com.wellaro.infra.lifecycle;

import provider.LogoutCallProvider;

public final class ServiceStateHolder_Factory implements LogoutCallProvider {
  private final LogoutCallProvider lastServiceStateContainerProvider;

  public ServiceStateHolder_Factory(LogoutCallProvider lastServiceStateContainerProvider) {
    this.lastServiceStateContainerProvider = lastServiceStateContainerProvider;
  }

  @Override
  public ServiceStateHolder get() {
    // Each get() asks the provider again, so whether holders share one LastServiceStateContainer
    // depends on that provider, not on this factory.
    return newInstance((LastServiceStateContainer) lastServiceStateContainerProvider.get());
  }

  public static ServiceStateHolder_Factory create(
      LogoutCallProvider lastServiceStateContainerProvider) {
    return new ServiceStateHolder_Factory(lastServiceStateContainerProvider);
  }

  public static ServiceStateHolder newInstance(
      LastServiceStateContainer lastServiceStateContainer) {
    return new ServiceStateHolder(lastServiceStateContainer);
  }
}
