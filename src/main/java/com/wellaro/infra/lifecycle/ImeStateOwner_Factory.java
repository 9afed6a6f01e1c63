package com.wellaro.infra.lifecycle;

import com.wellaro.infra.coroutines.DispatcherProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImeStateOwner_Factory implements Factory<ImeStateOwner> {
  private final Provider<DispatcherProvider> dispatchersProvider;

  public ImeStateOwner_Factory(Provider<DispatcherProvider> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public ImeStateOwner get() {
    return newInstance(dispatchersProvider.get());
  }

  public static ImeStateOwner_Factory create(Provider<DispatcherProvider> dispatchersProvider) {
    return new ImeStateOwner_Factory(dispatchersProvider);
  }

  public static ImeStateOwner newInstance(DispatcherProvider dispatchers) {
    return new ImeStateOwner(dispatchers);
  }
}
