/*
 * Provides the GrauthTokenStore by calling GrauthTokenStoreModule with a context, coroutine scope,
 * Crashlytics and DispatcherProvider that get() resolves from the stored providers. The static
 * provideGrauthTokenStore does the module call and the null check, so get() and any caller with
 * ready-made values share the same path. create simply wraps the constructor.
 */
package com.wellaro.auth.di;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.auth.repository.GrauthTokenStore;
import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.crashlytics.Crashlytics;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class GrauthTokenStoreModule_ProvideGrauthTokenStoreFactory implements Provider<GrauthTokenStore> {
  private final GrauthTokenStoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Crashlytics> crashlyticsProvider;

  private final Provider<DispatcherProvider> dispatchersProvider;

  public GrauthTokenStoreModule_ProvideGrauthTokenStoreFactory(GrauthTokenStoreModule module,
      Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<DispatcherProvider> dispatchersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GrauthTokenStore get() {
    // The four providers are resolved left to right on every call. This factory keeps no reference
    // to a store it has returned, so any reuse must come from the module or from whoever wraps
    // this provider.
    return provideGrauthTokenStore(module, contextProvider.get(), scopeProvider.get(), crashlyticsProvider.get(), dispatchersProvider.get());
  }

  public static GrauthTokenStoreModule_ProvideGrauthTokenStoreFactory create(
      GrauthTokenStoreModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<DispatcherProvider> dispatchersProvider) {
    return new GrauthTokenStoreModule_ProvideGrauthTokenStoreFactory(module, contextProvider, scopeProvider, crashlyticsProvider, dispatchersProvider);
  }

  public static GrauthTokenStore provideGrauthTokenStore(GrauthTokenStoreModule instance,
      Context context, CoroutineScope scope, Crashlytics crashlytics,
      DispatcherProvider dispatchers) {
    GrauthTokenStore store = instance.provideGrauthTokenStore(context, scope, crashlytics, dispatchers);
    // Throws NullPointerException when the module yields null.
    Preconditions.checkNotNull(store);
    return store;
  }
}
