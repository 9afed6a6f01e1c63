/*
 * Supplies ReloginTracker instances. get() resolves the scope, the user prefs store and the OAuth
 * token store from their providers, then hands them with gnarManagerProvider to newInstance, which
 * calls the constructor. create is a static twin of the constructor, and newInstance takes values
 * already resolved.
 */
package com.wellaro.auth.authenticator;

import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.auth.user.UserPrefsDataStore;
import com.wellaro.infra.coroutines.NonObservingScope;

import javax.inject.Provider;

public final class ReloginTracker_Factory implements Provider<ReloginTracker> {
  private final Provider<NonObservingScope> nonObservingScopeProvider;

  /**
   * Raw, untyped Provider. Unlike the other three, it is never resolved here, so ReloginTracker
   * receives the provider itself and chooses when, or whether, to call get() on it.
   */
  private final Provider gnarManagerProvider;

  private final Provider<UserPrefsDataStore> userPrefsDataStoreProvider;

  private final Provider<OAuthTokenStore> tokenStoreProvider;

  public ReloginTracker_Factory(Provider<NonObservingScope> nonObservingScopeProvider,
      Provider gnarManagerProvider,
      Provider<UserPrefsDataStore> userPrefsDataStoreProvider,
      Provider<OAuthTokenStore> tokenStoreProvider) {
    this.nonObservingScopeProvider = nonObservingScopeProvider;
    this.gnarManagerProvider = gnarManagerProvider;
    this.userPrefsDataStoreProvider = userPrefsDataStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public ReloginTracker get() {
    // A new ReloginTracker is built on each call. Java evaluates the arguments left to right, so
    // the scope is resolved first and the token store last.
    return newInstance(nonObservingScopeProvider.get(), gnarManagerProvider, userPrefsDataStoreProvider.get(), tokenStoreProvider.get());
  }

  public static ReloginTracker_Factory create(
      Provider<NonObservingScope> nonObservingScopeProvider,
      Provider gnarManagerProvider,
      Provider<UserPrefsDataStore> userPrefsDataStoreProvider,
      Provider<OAuthTokenStore> tokenStoreProvider) {
    return new ReloginTracker_Factory(nonObservingScopeProvider, gnarManagerProvider, userPrefsDataStoreProvider, tokenStoreProvider);
  }

  public static ReloginTracker newInstance(NonObservingScope nonObservingScope,
      Provider gnarManager, UserPrefsDataStore userPrefsDataStore,
      OAuthTokenStore tokenStore) {
    return new ReloginTracker(nonObservingScope, gnarManager, userPrefsDataStore, tokenStore);
  }
}
