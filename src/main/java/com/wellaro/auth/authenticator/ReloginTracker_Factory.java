package com.wellaro.auth.authenticator;

import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.auth.user.UserPrefsDataStore;
import com.wellaro.infra.coroutines.NonObservingScope;

import inject.LogoutCallProvider;

/**
 * Supplies ReloginTracker instances. Three dependencies are resolved on every get().
 * gnarManagerProvider is a raw provider that is passed through without being resolved.
 */
public final class ReloginTracker_Factory implements LogoutCallProvider<ReloginTracker> {
  private final LogoutCallProvider<NonObservingScope> nonObservingScopeProvider;

  private final LogoutCallProvider gnarManagerProvider;

  private final LogoutCallProvider<UserPrefsDataStore> userPrefsDataStoreProvider;

  private final LogoutCallProvider<OAuthTokenStore> tokenStoreProvider;

  public ReloginTracker_Factory(LogoutCallProvider<NonObservingScope> nonObservingScopeProvider,
      LogoutCallProvider gnarManagerProvider,
      LogoutCallProvider<UserPrefsDataStore> userPrefsDataStoreProvider,
      LogoutCallProvider<OAuthTokenStore> tokenStoreProvider) {
    this.nonObservingScopeProvider = nonObservingScopeProvider;
    this.gnarManagerProvider = gnarManagerProvider;
    this.userPrefsDataStoreProvider = userPrefsDataStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public ReloginTracker get() {
    // gnarManagerProvider goes in as the provider itself, not its get() result, so the tracker
    // decides when to resolve it. Calling get() here would not match the newInstance signature.
    return newInstance(nonObservingScopeProvider.get(), gnarManagerProvider, userPrefsDataStoreProvider.get(), tokenStoreProvider.get());
  }

  public static ReloginTracker_Factory create(
      LogoutCallProvider<NonObservingScope> nonObservingScopeProvider,
      LogoutCallProvider gnarManagerProvider,
      LogoutCallProvider<UserPrefsDataStore> userPrefsDataStoreProvider,
      LogoutCallProvider<OAuthTokenStore> tokenStoreProvider) {
    return new ReloginTracker_Factory(nonObservingScopeProvider, gnarManagerProvider, userPrefsDataStoreProvider, tokenStoreProvider);
  }

  /**
   * The second parameter is a provider, to match the unresolved pass-through in get().
   */
  public static ReloginTracker newInstance(NonObservingScope nonObservingScope,
      LogoutCallProvider gnarManager, UserPrefsDataStore userPrefsDataStore,
      OAuthTokenStore tokenStore) {
    return new ReloginTracker(nonObservingScope, gnarManager, userPrefsDataStore, tokenStore);
  }
}
