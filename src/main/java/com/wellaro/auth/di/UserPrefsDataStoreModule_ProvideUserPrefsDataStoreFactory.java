/*
 * Supplies a UserPrefsDataStore by resolving a Context, a CoroutineScope and a Crashlytics from
 * the stored providers on each get() call, in that order, and passing them to
 * UserPrefsDataStoreModule.provideUserPrefsDataStore. The static provideUserPrefsDataStore adds a
 * non-null check around that module call, and create only forwards to the constructor. The module
 * therefore decides how the store is built and whether instances are shared.
 */
package com.wellaro.auth.di;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.auth.user.UserPrefsDataStore;
import com.wellaro.infra.crashlytics.Crashlytics;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UserPrefsDataStoreModule_ProvideUserPrefsDataStoreFactory implements Provider {
  private final UserPrefsDataStoreModule module;

  private final Provider contextProvider;

  private final Provider scopeProvider;

  private final Provider crashlyticsProvider;

  public UserPrefsDataStoreModule_ProvideUserPrefsDataStoreFactory(UserPrefsDataStoreModule module,
      Provider contextProvider, Provider scopeProvider,
      Provider crashlyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  public static UserPrefsDataStoreModule_ProvideUserPrefsDataStoreFactory create(
      UserPrefsDataStoreModule module, Provider contextProvider,
      Provider scopeProvider, Provider crashlyticsProvider) {
    return new UserPrefsDataStoreModule_ProvideUserPrefsDataStoreFactory(module, contextProvider, scopeProvider, crashlyticsProvider);
  }

  public static UserPrefsDataStore provideUserPrefsDataStore(UserPrefsDataStoreModule instance,
      Context context, CoroutineScope scope, Crashlytics crashlytics) {
    UserPrefsDataStore store = instance.provideUserPrefsDataStore(context, scope, crashlytics);
    // A null store from the module fails here with NullPointerException rather than being
    // injected.
    Preconditions.checkNotNull(store);
    return store;
  }

  @Override
  public UserPrefsDataStore get() {
    // Each cast throws ClassCastException if its provider yields a different type.
    return provideUserPrefsDataStore(module, (Context) contextProvider.get(), (CoroutineScope) scopeProvider.get(), (Crashlytics) crashlyticsProvider.get());
  }
}
