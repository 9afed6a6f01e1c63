/*
 * Builds OAuthRefreshTokenCall objects from thirteen stored javax.inject providers. In get(), ten
 * providers are resolved and cast to concrete types. The toaster, revokedTokenValidator and
 * emptyRefreshTokenValidator providers are passed to the call object still as providers. Resolving
 * those three is therefore left to OAuthRefreshTokenCall, which may do so at any later time or not
 * at all. Each get() constructs a new call instance.
 */
package com.wellaro.auth.manager.oauth.call;

import com.wellaro.auth.api.OAuthApi;
import com.wellaro.auth.manager.oauth.OAuthTokenStoreTracker;
import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.auth.token.DebugTokenOverridePreferences;
import com.wellaro.auth.tracking.AuthMetricTracker;
import com.wellaro.auth.user.UserPrefsDataStore;
import com.wellaro.infra.coroutines.NonObservingScope;
import com.wellaro.infra.unified.ClientDataProvider;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import javax.inject.Provider;

/**
 * All fields are raw Provider, so the types are enforced only by the casts in get(). The three
 * forwarded providers are never cast here at all.
 */
public final class OAuthRefreshTokenCall_Factory implements Provider {
    private final Provider sumoLogicTrackerProvider;

    /**
     * Resolved and cast to NonObservingScope on each get().
     */
    private final Provider nonObservingScopeProvider;

    private final Provider oAuthApiProvider;

    private final Provider oAuthTokenStoreProvider;

    private final Provider clientDataProvider;

    private final Provider debugTokenOverrideProvider;

    /**
     * Forwarded uncalled. Its result type is never checked in this factory.
     */
    private final Provider toasterProvider;

    /**
     * Forwarded uncalled, like toasterProvider.
     */
    private final Provider revokedTokenValidatorProvider;

    /**
     * Also forwarded uncalled.
     */
    private final Provider emptyRefreshTokenValidatorProvider;

    private final Provider tokenStoreTrackerProvider;

    private final Provider authMetricTrackerProvider;

    private final Provider userPrefsDataStoreProvider;

    /**
     * Resolved to an OAuthUserInfoCall. OAuthUserInfoCall_Factory produces objects of the same
     * type.
     */
    private final Provider updateUserInfoCallProvider;

    /**
     * Only stores the thirteen providers. Nothing is resolved or null-checked until get().
     */
    public OAuthRefreshTokenCall_Factory(Provider sumoLogicTrackerProvider, Provider nonObservingScopeProvider, Provider oAuthApiProvider, Provider oAuthTokenStoreProvider, Provider clientDataProvider, Provider debugTokenOverrideProvider, Provider toasterProvider, Provider revokedTokenValidatorProvider, Provider emptyRefreshTokenValidatorProvider, Provider tokenStoreTrackerProvider, Provider authMetricTrackerProvider, Provider userPrefsDataStoreProvider, Provider updateUserInfoCallProvider) {
        this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
        this.nonObservingScopeProvider = nonObservingScopeProvider;
        this.oAuthApiProvider = oAuthApiProvider;
        this.oAuthTokenStoreProvider = oAuthTokenStoreProvider;
        this.clientDataProvider = clientDataProvider;
        this.debugTokenOverrideProvider = debugTokenOverrideProvider;
        this.toasterProvider = toasterProvider;
        this.revokedTokenValidatorProvider = revokedTokenValidatorProvider;
        this.emptyRefreshTokenValidatorProvider = emptyRefreshTokenValidatorProvider;
        this.tokenStoreTrackerProvider = tokenStoreTrackerProvider;
        this.authMetricTrackerProvider = authMetricTrackerProvider;
        this.userPrefsDataStoreProvider = userPrefsDataStoreProvider;
        this.updateUserInfoCallProvider = updateUserInfoCallProvider;
    }

  /**
   * Gives the same result as the constructor. With thirteen untyped positional arguments, a
   * misordering compiles silently and shows up as a ClassCastException in get().
   */
  public static OAuthRefreshTokenCall_Factory create(
      Provider sumoLogicTracker,
      Provider nonObservingScope,
      Provider oAuthApi,
      Provider oAuthTokenStore,
      Provider clientData,
      Provider debugTokenOverride,
      Provider toaster,
      Provider revokedTokenValidator,
      Provider emptyRefreshTokenValidator,
      Provider tokenStoreTracker,
      Provider authMetricTracker,
      Provider userPrefsDataStore,
      Provider updateUserInfoCall) {
    return new OAuthRefreshTokenCall_Factory(sumoLogicTracker, nonObservingScope, oAuthApi, oAuthTokenStore, clientData, debugTokenOverride, toaster, revokedTokenValidator, emptyRefreshTokenValidator, tokenStoreTracker, authMetricTracker, userPrefsDataStore, updateUserInfoCall);
  }

  /**
   * The toaster and both validators are typed as Provider here. Direct callers must supply
   * providers for them, not resolved values.
   */
  public static OAuthRefreshTokenCall newInstance(SumoLogicTracker sumoLogicTracker,
      NonObservingScope nonObservingScope, OAuthApi oAuthApi, OAuthTokenStore oAuthTokenStore,
      ClientDataProvider clientData, DebugTokenOverridePreferences debugTokenOverride,
      Provider toaster, Provider revokedTokenValidator,
      Provider emptyRefreshTokenValidator,
      OAuthTokenStoreTracker tokenStoreTracker, AuthMetricTracker authMetricTracker,
      UserPrefsDataStore userPrefsDataStore, OAuthUserInfoCall updateUserInfoCall) {
    return new OAuthRefreshTokenCall(sumoLogicTracker, nonObservingScope, oAuthApi, oAuthTokenStore, clientData, debugTokenOverride, toaster, revokedTokenValidator, emptyRefreshTokenValidator, tokenStoreTracker, authMetricTracker, userPrefsDataStore, updateUserInfoCall);
  }

  @Override
  public OAuthRefreshTokenCall get() {
    // Ten providers are called in field order, once per get(). A failure from any of them aborts
    // construction. The three pass-through providers are not touched here.
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (NonObservingScope) nonObservingScopeProvider.get(), (OAuthApi) oAuthApiProvider.get(), (OAuthTokenStore) oAuthTokenStoreProvider.get(), (ClientDataProvider) clientDataProvider.get(), (DebugTokenOverridePreferences) debugTokenOverrideProvider.get(), toasterProvider, revokedTokenValidatorProvider, emptyRefreshTokenValidatorProvider, (OAuthTokenStoreTracker) tokenStoreTrackerProvider.get(), (AuthMetricTracker) authMetricTrackerProvider.get(), (UserPrefsDataStore) userPrefsDataStoreProvider.get(), (OAuthUserInfoCall) updateUserInfoCallProvider.get());
  }
}
