package com.wellaro.auth.di;

import coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.auth.user.ContainerIdentifierDataStore;
import com.wellaro.infra.crashlytics.Crashlytics;

import inject.LogoutCallProvider;

import checks.Preconditions;

/**
 * Supplies the ContainerIdentifierDataStore built by the module's provide method. Every get()
 * resolves the module's arguments again.
 */
public final class ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory implements LogoutCallProvider<ContainerIdentifierDataStore> {
  private final ContainerIdentifierDataStoreModule module;

  private final LogoutCallProvider<Context> contextProvider;

  private final LogoutCallProvider<CoroutineScope> scopeProvider;

  private final LogoutCallProvider<String> uuidProvider;

  private final LogoutCallProvider<Crashlytics> crashlyticsProvider;

  public ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory(
      ContainerIdentifierDataStoreModule module, LogoutCallProvider<Context> contextProvider,
      LogoutCallProvider<CoroutineScope> scopeProvider,
      LogoutCallProvider<String> uuidProvider,
      LogoutCallProvider<Crashlytics> crashlyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.uuidProvider = uuidProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  @Override
  public ContainerIdentifierDataStore get() {
    // uuidProvider is passed unresolved, unlike the other three, so the store gets a provider of
    // the String and decides when to read it. Context, scope and crashlytics are resolved on each
    // get().
    return provideContainerIdentifierDataStore(module, contextProvider.get(), scopeProvider.get(), uuidProvider, crashlyticsProvider.get());
  }

  public static ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory create(
      ContainerIdentifierDataStoreModule module, LogoutCallProvider<Context> contextProvider,
      LogoutCallProvider<CoroutineScope> scopeProvider,
      LogoutCallProvider<String> uuidProvider,
      LogoutCallProvider<Crashlytics> crashlyticsProvider) {
    return new ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory(module, contextProvider, scopeProvider, uuidProvider, crashlyticsProvider);
  }

  public static ContainerIdentifierDataStore provideContainerIdentifierDataStore(
      ContainerIdentifierDataStoreModule instance, Context context, CoroutineScope scope,
      LogoutCallProvider<String> uuid, Crashlytics crashlytics) {
    ContainerIdentifierDataStore store = instance.provideContainerIdentifierDataStore(context, scope, uuid, crashlytics);
    // checkNotNull enforces that the module never hands back null, so a null result fails here at
    // injection time rather than at first use.
    Preconditions.checkNotNull(store);
    return store;
  }
}
