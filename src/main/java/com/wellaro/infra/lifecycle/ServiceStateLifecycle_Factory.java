/*
 * Assembles a ServiceStateLifecycle from two dependencies, a DispatcherProvider and a
 * ServiceStateHolder, each pulled from its own provider when get() runs. Argument order matters:
 * the first provider must yield dispatchers and the second the state holder, because get() casts
 * them to those types in that order.
 */
package com.wellaro.infra.lifecycle;

import com.wellaro.infra.coroutines.DispatcherProvider;

import javax.inject.Provider;

public final class ServiceStateLifecycle_Factory implements Provider {
  private final Provider dispatchersProvider;

  private final Provider serviceStateOwnerProvider;

  public ServiceStateLifecycle_Factory(Provider dispatchersProvider,
      Provider serviceStateOwnerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.serviceStateOwnerProvider = serviceStateOwnerProvider;
  }

  @Override
  public ServiceStateLifecycle get() {
    // Both providers are queried in argument order on each call, so providers wired in the wrong
    // order show up here as a ClassCastException.
    return newInstance((DispatcherProvider) dispatchersProvider.get(),
        (ServiceStateHolder) serviceStateOwnerProvider.get());
  }

  public static ServiceStateLifecycle_Factory create(Provider dispatchersProvider,
      Provider serviceStateOwnerProvider) {
    return new ServiceStateLifecycle_Factory(dispatchersProvider, serviceStateOwnerProvider);
  }

  public static ServiceStateLifecycle newInstance(DispatcherProvider dispatchers,
      ServiceStateHolder serviceStateOwner) {
    return new ServiceStateLifecycle(dispatchers, serviceStateOwner);
  }
}
