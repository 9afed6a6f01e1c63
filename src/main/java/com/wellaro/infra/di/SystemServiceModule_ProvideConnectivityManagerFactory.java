package com.wellaro.infra.di;

import android.content.Context;
import android.net.ConnectivityManager;

import performance.logging.b_2;

import sr.a_2;

public final class SystemServiceModule_ProvideConnectivityManagerFactory implements a_2 {
  private final SystemServiceModule module;

  private final a_2<Context> contextProvider;

  public SystemServiceModule_ProvideConnectivityManagerFactory(SystemServiceModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    // The context is resolved anew per call before the module looks up the manager. The factory
    // holds only the module and the context source.
    return provideConnectivityManager(module, contextProvider.get());
  }

  public static SystemServiceModule_ProvideConnectivityManagerFactory create(SystemServiceModule module,
      a_2<Context> contextProvider) {
    return new SystemServiceModule_ProvideConnectivityManagerFactory(module, contextProvider);
  }

  /**
   * Static form for callers that already hold a context. The manager is passed to b_2.l and then
   * returned as is.
   */
  public static ConnectivityManager provideConnectivityManager(SystemServiceModule instance,
      Context context) {
    ConnectivityManager manager = instance.provideConnectivityManager(context);
    b_2.l(manager);
    return manager;
  }
}
