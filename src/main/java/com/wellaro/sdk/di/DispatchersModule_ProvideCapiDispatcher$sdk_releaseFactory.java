/*
 * get looks up the DispatcherProvider on every call and routes it through the static method. That
 * method delegates to the module and throws on a null dispatcher. No dispatcher is cached here, so
 * whether callers share one depends on the module and the bound provider.
 */
package com.wellaro.sdk.di;

import com.wellaro.infra.coroutines.DispatcherProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies the CoroutineDispatcher used as the CAPI dispatcher, chosen by the module from a
 * DispatcherProvider. CapiManager's factory takes its dispatcher as a CoroutineDispatcher of this
 * kind.
 */
public final class DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory implements Provider<CoroutineDispatcher> {
  private final DispatchersModule module;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory(DispatchersModule module,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    // The dispatcher provider is resolved before the module is called, so a failure there never
    // reaches the module.
    return provideCapiDispatcher$sdk_release(module, dispatcherProvider.get());
  }

  public static DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory create(
      DispatchersModule module, Provider<DispatcherProvider> dispatcherProvider) {
    return new DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory(module, dispatcherProvider);
  }

  public static CoroutineDispatcher provideCapiDispatcher$sdk_release(DispatchersModule instance,
      DispatcherProvider dispatcherProvider) {
    CoroutineDispatcher capiDispatcher = instance.provideCapiDispatcher$sdk_release(dispatcherProvider);
    // A null dispatcher from the module becomes a NullPointerException, so code receiving it
    // through this factory never gets null.
    Preconditions.checkNotNullFromProvides(capiDispatcher);
    return capiDispatcher;
  }
}
