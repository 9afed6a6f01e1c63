package com.wellaro.sdk.di;

import com.wellaro.infra.coroutines.DispatcherProvider;

import performance.logging.Preconditions;

import sr.Provider;

import zu.CoroutineContext;

/**
 * Supplies the CoroutineContext used as the CAPI dispatcher, chosen by the module from a
 * DispatcherProvider. CapiManager's factory takes its dispatcher as a CoroutineContext of this
 * kind.
 */
public final class DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory implements Provider<CoroutineContext> {
  private final DispatchersModule module;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory(DispatchersModule module,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineContext get() {
    return provideCapiDispatcher$sdk_release(module, dispatcherProvider.get());
  }

  public static DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory create(
      DispatchersModule module, Provider<DispatcherProvider> dispatcherProvider) {
    return new DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory(module, dispatcherProvider);
  }

  /**
   * This is static so the module method can be called with any DispatcherProvider. The returned
   * context passes checkNotNullFromProvides first.
   */
  public static CoroutineContext provideCapiDispatcher$sdk_release(DispatchersModule instance,
      DispatcherProvider dispatcherProvider) {
    CoroutineContext capiDispatcher = instance.provideCapiDispatcher$sdk_release(dispatcherProvider);
    Preconditions.checkNotNullFromProvides(capiDispatcher);
    return capiDispatcher;
  }
}
