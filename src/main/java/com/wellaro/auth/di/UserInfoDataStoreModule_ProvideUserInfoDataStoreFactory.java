/*
 * Supplies a UserInfoDataStore by asking the stored providers for a Context, a CoroutineScope and
 * a Crashlytics on each get() call, then passing them to
 * UserInfoDataStoreModule.provideUserInfoDataStore. The static provideUserInfoDataStore wraps that
 * module call with a non-null check, and create only forwards to the constructor. The module
 * method is therefore where the store is actually built.
 */
package com.wellaro.auth.di;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.auth.user.UserInfoDataStore;
import com.wellaro.infra.crashlytics.Crashlytics;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory implements Provider {
  private final UserInfoDataStoreModule module;

  private final Provider contextProvider;

  private final Provider scopeProvider;

  private final Provider crashlyticsProvider;

  public UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory(UserInfoDataStoreModule module,
      Provider contextProvider, Provider scopeProvider,
      Provider crashlyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  public static UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory create(
      UserInfoDataStoreModule module, Provider contextProvider,
      Provider scopeProvider, Provider crashlyticsProvider) {
    return new UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory(module, contextProvider, scopeProvider, crashlyticsProvider);
  }

  public static UserInfoDataStore provideUserInfoDataStore(UserInfoDataStoreModule instance,
      Context context, CoroutineScope scope, Crashlytics crashlytics) {
    UserInfoDataStore store = instance.provideUserInfoDataStore(context, scope, crashlytics);
    // A null store from the module stops here with NullPointerException instead of reaching
    // injected code.
    Preconditions.checkNotNull(store);
    return store;
  }

  @Override
  public UserInfoDataStore get() {
    // This class caches nothing, so whether repeated calls share one store depends on the
    // providers and the module.
    return provideUserInfoDataStore(module, (Context) contextProvider.get(), (CoroutineScope) scopeProvider.get(), (Crashlytics) crashlyticsProvider.get());
  }
}
