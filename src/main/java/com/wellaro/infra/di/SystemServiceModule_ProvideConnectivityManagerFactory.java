/*
 * Obtains a ConnectivityManager through SystemServiceModule: get() resolves a Context from the
 * injected provider, passes it with the module to the static provideConnectivityManager, and that
 * method null-checks the manager before returning it.
 */
package com.wellaro.infra.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemServiceModule_ProvideConnectivityManagerFactory implements Provider {
  private final SystemServiceModule module;

  /**
   * Read on every get(), so each call uses whatever Context the provider currently returns.
   */
  private final Provider<Context> contextProvider;

  public SystemServiceModule_ProvideConnectivityManagerFactory(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(module, contextProvider.get());
  }

  public static SystemServiceModule_ProvideConnectivityManagerFactory create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new SystemServiceModule_ProvideConnectivityManagerFactory(module, contextProvider);
  }

  /**
   * Static form for callers that already hold a context. The manager is passed to Preconditions.checkNotNullFromProvides and then
   * returned as is.
   */
  public static ConnectivityManager provideConnectivityManager(SystemServiceModule instance,
      Context context) {
    ConnectivityManager manager = instance.provideConnectivityManager(context);
    // Throws a NullPointerException if the module returns null, so callers never get a null
    // manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
