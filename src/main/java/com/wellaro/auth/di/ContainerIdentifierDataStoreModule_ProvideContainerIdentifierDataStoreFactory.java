/*
 * Produces the ContainerIdentifierDataStore by delegating to the stored
 * ContainerIdentifierDataStoreModule. get() resolves context, scope and crashlytics, then calls
 * the static provideContainerIdentifierDataStore, which invokes the module's method and rejects a
 * null result. The module instance is fixed at construction and shared by every get(), while the
 * other dependencies are fetched anew each time.
 */
package com.wellaro.auth.di;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.auth.user.ContainerIdentifierDataStore;
import com.wellaro.infra.crashlytics.Crashlytics;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory implements Provider<ContainerIdentifierDataStore> {
  private final ContainerIdentifierDataStoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Passed on as a Provider rather than a String, so the module can draw a string lazily, once or
   * several times, instead of receiving one value fixed at this get().
   */
  private final Provider<String> uuidProvider;

  private final Provider<Crashlytics> crashlyticsProvider;

  public ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory(
      ContainerIdentifierDataStoreModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<String> uuidProvider,
      Provider<Crashlytics> crashlyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.uuidProvider = uuidProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  @Override
  public ContainerIdentifierDataStore get() {
    return provideContainerIdentifierDataStore(module, contextProvider.get(), scopeProvider.get(), uuidProvider, crashlyticsProvider.get());
  }

  public static ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory create(
      ContainerIdentifierDataStoreModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<String> uuidProvider,
      Provider<Crashlytics> crashlyticsProvider) {
    return new ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory(module, contextProvider, scopeProvider, uuidProvider, crashlyticsProvider);
  }

  public static ContainerIdentifierDataStore provideContainerIdentifierDataStore(
      ContainerIdentifierDataStoreModule instance, Context context, CoroutineScope scope,
      Provider<String> uuid, Crashlytics crashlytics) {
    ContainerIdentifierDataStore store = instance.provideContainerIdentifierDataStore(context, scope, uuid, crashlytics);
    // Preconditions.checkNotNull throws NullPointerException if the module returned null, so a
    // missing store fails at injection instead of later at first use.
    Preconditions.checkNotNull(store);
    return store;
  }
}
