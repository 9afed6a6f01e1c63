package com.wellaro.auth.di;

import coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.auth.user.UserInfoDataStore;
import com.wellaro.infra.crashlytics.Crashlytics;

import provider.LogoutCallProvider;

import checks.Preconditions;

/**
 * Supplies UserInfoDataStore by asking the module on every get(). Whether one store is shared
 * depends on how this factory and the module are scoped, not on this class.
 */
public final class UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory implements LogoutCallProvider {
  private final UserInfoDataStoreModule module;

  private final LogoutCallProvider contextProvider;

  private final LogoutCallProvider scopeProvider;

  private final LogoutCallProvider crashlyticsProvider;

  public UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory(UserInfoDataStoreModule module,
      LogoutCallProvider contextProvider, LogoutCallProvider scopeProvider,
      LogoutCallProvider crashlyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  public static UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory create(
      UserInfoDataStoreModule module, LogoutCallProvider contextProvider,
      LogoutCallProvider scopeProvider, LogoutCallProvider crashlyticsProvider) {
    return new UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory(module, contextProvider, scopeProvider, crashlyticsProvider);
  }

  public static UserInfoDataStore provideUserInfoDataStore(UserInfoDataStoreModule instance,
      Context context, CoroutineScope scope, Crashlytics crashlytics) {
    UserInfoDataStore store = instance.provideUserInfoDataStore(context, scope, crashlytics);
    Preconditions.checkNotNull(store);
    return store;
  }

  @Override
  public UserInfoDataStore get() {
    // Context, scope and crashlytics are resolved in that order before the module runs. A provider
    // of the wrong type throws ClassCastException before any store is built.
    return provideUserInfoDataStore(module, (Context) contextProvider.get(), (CoroutineScope) scopeProvider.get(), (Crashlytics) crashlyticsProvider.get());
  }
}
