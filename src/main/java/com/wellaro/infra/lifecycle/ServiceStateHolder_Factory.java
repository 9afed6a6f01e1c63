/*
 * Creates a ServiceStateHolder from the LastServiceStateContainer its provider supplies and asks
 * that provider again on every get(). Because this factory holds a provider, each create() call
 * makes a new factory object instead of returning a shared one.
 */
package com.wellaro.infra.lifecycle;

import javax.inject.Provider;

public final class ServiceStateHolder_Factory implements Provider {
  private final Provider lastServiceStateContainerProvider;

  public ServiceStateHolder_Factory(Provider lastServiceStateContainerProvider) {
    this.lastServiceStateContainerProvider = lastServiceStateContainerProvider;
  }

  @Override
  public ServiceStateHolder get() {
    // Whether holders share one container depends on the provider: if it returns the same
    // container each time, every holder built here sees that container.
    return newInstance((LastServiceStateContainer) lastServiceStateContainerProvider.get());
  }

  public static ServiceStateHolder_Factory create(
      Provider lastServiceStateContainerProvider) {
    return new ServiceStateHolder_Factory(lastServiceStateContainerProvider);
  }

  public static ServiceStateHolder newInstance(
      LastServiceStateContainer lastServiceStateContainer) {
    return new ServiceStateHolder(lastServiceStateContainer);
  }
}
