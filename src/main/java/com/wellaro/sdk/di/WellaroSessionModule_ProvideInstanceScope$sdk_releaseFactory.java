package com.wellaro.sdk.di;

import com.wellaro.infra.coroutines.DispatcherProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies the scope of a started session.
 */
public final class WellaroSessionModule_ProvideInstanceScope$sdk_releaseFactory implements Provider<CoroutineScope> {
  private final WellaroSessionModule module;

  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public WellaroSessionModule_ProvideInstanceScope$sdk_releaseFactory(WellaroSessionModule module,
      Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.module = module;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideInstanceScope$sdk_release(module, dispatcherProviderProvider.get());
  }

  public static WellaroSessionModule_ProvideInstanceScope$sdk_releaseFactory create(WellaroSessionModule module,
      Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new WellaroSessionModule_ProvideInstanceScope$sdk_releaseFactory(module, dispatcherProviderProvider);
  }

  public static CoroutineScope provideInstanceScope$sdk_release(WellaroSessionModule instance,
      DispatcherProvider dispatcherProvider) {
    CoroutineScope provided = instance.provideInstanceScope$sdk_release(dispatcherProvider);
    Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
