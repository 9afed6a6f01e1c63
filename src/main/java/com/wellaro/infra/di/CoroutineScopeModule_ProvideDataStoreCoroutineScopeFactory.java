package com.wellaro.infra.di;

import com.wellaro.infra.coroutines.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeModule_ProvideDataStoreCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final CoroutineScopeModule module;

  private final Provider<DispatcherProvider> dispatchersProvider;

  public CoroutineScopeModule_ProvideDataStoreCoroutineScopeFactory(CoroutineScopeModule module, Provider<DispatcherProvider> dispatchersProvider) {
    this.module = module;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideDataStoreCoroutineScope(module, dispatchersProvider.get());
  }

  public static CoroutineScopeModule_ProvideDataStoreCoroutineScopeFactory create(CoroutineScopeModule module, Provider<DispatcherProvider> dispatchersProvider) {
    return new CoroutineScopeModule_ProvideDataStoreCoroutineScopeFactory(module, dispatchersProvider);
  }

  public static CoroutineScope provideDataStoreCoroutineScope(CoroutineScopeModule instance, DispatcherProvider dispatchers) {
    CoroutineScope value = instance.provideDataStoreCoroutineScope(dispatchers);
    Preconditions.checkNotNullFromProvides(value);
    return value;
  }
}
