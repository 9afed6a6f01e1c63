/*
 * Supplies the OAuthTokenStore from OAuthTokenStoreModule. get() resolves context, coroutine
 * scope, Crashlytics, DispatcherProvider and TimeProvider, and provideOAuthTokenStore passes all
 * five to the module and rejects a null store. Compared with the Grauth token store factory, the
 * only added input is the TimeProvider. create mirrors the constructor.
 */
package com.wellaro.auth.di;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OAuthTokenStoreModule_ProvideOAuthTokenStoreFactory implements Provider<OAuthTokenStore> {
  private final OAuthTokenStoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Crashlytics> crashlyticsProvider;

  private final Provider<DispatcherProvider> dispatchersProvider;

  /**
   * Named timeProvider without the Provider suffix the other fields carry, but it is still a
   * Provider<TimeProvider> and is resolved with get() like the rest.
   */
  private final Provider<TimeProvider> timeProvider;

  public OAuthTokenStoreModule_ProvideOAuthTokenStoreFactory(OAuthTokenStoreModule module,
      Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<DispatcherProvider> dispatchersProvider,
      Provider<TimeProvider> timeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public OAuthTokenStore get() {
    // Each call resolves the five providers left to right and asks the module for a store; nothing
    // is cached in this factory.
    return provideOAuthTokenStore(module, contextProvider.get(), scopeProvider.get(), crashlyticsProvider.get(), dispatchersProvider.get(), timeProvider.get());
  }

  public static OAuthTokenStoreModule_ProvideOAuthTokenStoreFactory create(
      OAuthTokenStoreModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<DispatcherProvider> dispatchersProvider,
      Provider<TimeProvider> timeProvider) {
    return new OAuthTokenStoreModule_ProvideOAuthTokenStoreFactory(module, contextProvider, scopeProvider, crashlyticsProvider, dispatchersProvider, timeProvider);
  }

  public static OAuthTokenStore provideOAuthTokenStore(OAuthTokenStoreModule instance,
      Context context, CoroutineScope scope, Crashlytics crashlytics,
      DispatcherProvider dispatchers, TimeProvider timeProvider) {
    OAuthTokenStore store = instance.provideOAuthTokenStore(context, scope, crashlytics, dispatchers, timeProvider);
    // A null store from the module becomes a NullPointerException here.
    Preconditions.checkNotNull(store);
    return store;
  }
}
