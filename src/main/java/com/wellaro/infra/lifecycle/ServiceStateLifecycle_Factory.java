package com.wellaro.infra.lifecycle;

import com.wellaro.infra.coroutines.DispatcherProvider;

import provider.LogoutCallProvider;

public final class ServiceStateLifecycle_Factory implements LogoutCallProvider {
  private final LogoutCallProvider dispatchersProvider;

  private final LogoutCallProvider serviceStateOwnerProvider;

  public ServiceStateLifecycle_Factory(LogoutCallProvider dispatchersProvider,
      LogoutCallProvider serviceStateOwnerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.serviceStateOwnerProvider = serviceStateOwnerProvider;
  }

  @Override
  public ServiceStateLifecycle get() {
    // Both providers are queried on each get(), dispatchers first; a provider returning the wrong
    // type fails its cast with ClassCastException before any ServiceStateLifecycle is built.
    return newInstance((DispatcherProvider) dispatchersProvider.get(),
        (ServiceStateHolder) serviceStateOwnerProvider.get());
  }

  public static ServiceStateLifecycle_Factory create(LogoutCallProvider dispatchersProvider,
      LogoutCallProvider serviceStateOwnerProvider) {
    return new ServiceStateLifecycle_Factory(dispatchersProvider, serviceStateOwnerProvider);
  }

  public static ServiceStateLifecycle newInstance(DispatcherProvider dispatchers,
      ServiceStateHolder serviceStateOwner) {
    return new ServiceStateLifecycle(dispatchers, serviceStateOwner);
  }
}
