/*
 * Supplies OAuthLoginManager objects wired to the token exchange call, logout call, relogin
 * tracker, login tracker and user preferences store. All five dependencies come from providers
 * held since construction and are resolved together, in that order, whenever get runs. Each get
 * therefore builds a new manager. Whether the five collaborators are shared across managers
 * depends on the providers supplied, not on this class.
 */
package com.wellaro.auth.manager.oauth;

import com.wellaro.auth.authenticator.ReloginTracker;
import com.wellaro.auth.login.LoginTracker;
import com.wellaro.auth.manager.oauth.call.OAuthExchangeTokenCall;
import com.wellaro.auth.manager.oauth.call.OAuthLogoutCall;
import com.wellaro.auth.user.UserPrefsDataStore;

public final class OAuthLoginManager_Factory implements javax.inject.Provider {
  private final javax.inject.Provider oAuthExchangeTokenCallProvider;

  private final javax.inject.Provider oAuthLogoutCallProvider;

  private final javax.inject.Provider reloginTrackerProvider;

  private final javax.inject.Provider loginTrackerProvider;

  private final javax.inject.Provider userPrefsDataStoreProvider;

  public OAuthLoginManager_Factory(javax.inject.Provider oAuthExchangeTokenCallProvider,
      javax.inject.Provider oAuthLogoutCallProvider,
      javax.inject.Provider reloginTrackerProvider, javax.inject.Provider loginTrackerProvider,
      javax.inject.Provider userPrefsDataStoreProvider) {
    this.oAuthExchangeTokenCallProvider = oAuthExchangeTokenCallProvider;
    this.oAuthLogoutCallProvider = oAuthLogoutCallProvider;
    this.reloginTrackerProvider = reloginTrackerProvider;
    this.loginTrackerProvider = loginTrackerProvider;
    this.userPrefsDataStoreProvider = userPrefsDataStoreProvider;
  }

  public static OAuthLoginManager_Factory create(javax.inject.Provider oAuthExchangeTokenCallProvider,
      javax.inject.Provider oAuthLogoutCallProvider,
      javax.inject.Provider reloginTrackerProvider, javax.inject.Provider loginTrackerProvider,
      javax.inject.Provider userPrefsDataStoreProvider) {
    return new OAuthLoginManager_Factory(oAuthExchangeTokenCallProvider, oAuthLogoutCallProvider, reloginTrackerProvider, loginTrackerProvider, userPrefsDataStoreProvider);
  }

  public static OAuthLoginManager newInstance(OAuthExchangeTokenCall oAuthExchangeTokenCall,
      OAuthLogoutCall oAuthLogoutCall, ReloginTracker reloginTracker, LoginTracker loginTracker,
      UserPrefsDataStore userPrefsDataStore) {
    return new OAuthLoginManager(oAuthExchangeTokenCall, oAuthLogoutCall, reloginTracker, loginTracker, userPrefsDataStore);
  }

  @Override
  public OAuthLoginManager get() {
    // Unlike the grauth call factories, this one forwards no provider unresolved. Every dependency
    // is cast to its concrete type here, so a mismatched binding fails at this line rather than
    // later.
    return newInstance((OAuthExchangeTokenCall) oAuthExchangeTokenCallProvider.get(), (OAuthLogoutCall) oAuthLogoutCallProvider.get(), (ReloginTracker) reloginTrackerProvider.get(), (LoginTracker) loginTrackerProvider.get(), (UserPrefsDataStore) userPrefsDataStoreProvider.get());
  }
}
