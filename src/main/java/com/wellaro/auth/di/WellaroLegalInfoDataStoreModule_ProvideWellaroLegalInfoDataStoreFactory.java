/*
 * Hands out the WellaroLegalInfoDataStore that WellaroLegalInfoDataStoreModule builds from a
 * context, a coroutine scope and Crashlytics. The work is split so that get() only resolves
 * dependencies, while the static provideWellaroLegalInfoDataStore calls the module and null-checks
 * the result. Callers holding resolved values can use that static method directly, and create is
 * equivalent to the constructor.
 */
package com.wellaro.auth.di;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.auth.user.WellaroLegalInfoDataStore;
import com.wellaro.infra.crashlytics.Crashlytics;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the WellaroLegalInfoDataStore built by the module's provide method. Context, scope
 * and crashlytics are resolved again on every get() before the module is called.
 */
public final class WellaroLegalInfoDataStoreModule_ProvideWellaroLegalInfoDataStoreFactory implements Provider<WellaroLegalInfoDataStore> {
  /**
   * Module instance supplied at construction and reused by every get(); only its provide method is
   * called.
   */
  private final WellaroLegalInfoDataStoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Crashlytics> crashlyticsProvider;

  public WellaroLegalInfoDataStoreModule_ProvideWellaroLegalInfoDataStoreFactory(
      WellaroLegalInfoDataStoreModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Crashlytics> crashlyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  @Override
  public WellaroLegalInfoDataStore get() {
    // Arguments are resolved left to right, so the context is obtained before the scope and
    // Crashlytics.
    return provideWellaroLegalInfoDataStore(module, contextProvider.get(), scopeProvider.get(), crashlyticsProvider.get());
  }

  public static WellaroLegalInfoDataStoreModule_ProvideWellaroLegalInfoDataStoreFactory create(
      WellaroLegalInfoDataStoreModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Crashlytics> crashlyticsProvider) {
    return new WellaroLegalInfoDataStoreModule_ProvideWellaroLegalInfoDataStoreFactory(module, contextProvider, scopeProvider, crashlyticsProvider);
  }

  public static WellaroLegalInfoDataStore provideWellaroLegalInfoDataStore(
      WellaroLegalInfoDataStoreModule instance, Context context, CoroutineScope scope,
      Crashlytics crashlytics) {
    WellaroLegalInfoDataStore store = instance.provideWellaroLegalInfoDataStore(context, scope, crashlytics);
    // Throws NullPointerException if the module returns null, so a missing store fails at
    // provision instead of at first use.
    Preconditions.checkNotNull(store);
    return store;
  }
}
