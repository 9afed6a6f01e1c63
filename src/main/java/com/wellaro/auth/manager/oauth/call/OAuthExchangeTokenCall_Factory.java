/*
 * Builds OAuthExchangeTokenCall objects from ten javax.inject providers. The constructor and
 * create only store the providers, without calling them. get() resolves each provider, casts the
 * untyped result to the type newInstance expects, and passes the values in the order of the
 * OAuthExchangeTokenCall constructor. Every get() constructs a new call object. Whether its
 * dependencies are shared between calls depends on what each stored provider hands back.
 */
package com.wellaro.auth.manager.oauth.call;

import com.wellaro.auth.api.OAuthApi;
import com.wellaro.auth.manager.oauth.AuthTokenGenerator;
import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.auth.token.provider.OAuthTokenProvider;
import com.wellaro.auth.tracking.AuthMetricTracker;
import com.wellaro.auth.user.UserPrefsDataStore;
import com.wellaro.infra.managedmode.ManagedMode;
import com.wellaro.infra.unified.ClientDataProvider;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import javax.inject.Provider;

/**
 * The stored providers are raw, so the compiler does not check them. If a provider returns an
 * object of the wrong type, get() fails with a ClassCastException instead of failing at wiring
 * time.
 */
public final class OAuthExchangeTokenCall_Factory implements Provider {
    private final Provider sumoLogicTrackerProvider;

    private final Provider clientDataProvider;

    private final Provider tokenGeneratorProvider;

    private final Provider oAuthApiProvider;

    private final Provider userPrefsDataStoreProvider;

    private final Provider fetchUserInfoCallProvider;

    private final Provider oAuthTokenProvider;

    private final Provider oAuthTokenStoreProvider;

    private final Provider authMetricTrackerProvider;

    private final Provider managedModeProvider;

    /**
     * Arguments are only assigned, not checked. A null provider here is accepted and only surfaces
     * as a NullPointerException the first time get() calls it.
     */
    public OAuthExchangeTokenCall_Factory(Provider sumoLogicTrackerProvider, Provider clientDataProvider, Provider tokenGeneratorProvider, Provider oAuthApiProvider, Provider userPrefsDataStoreProvider, Provider fetchUserInfoCallProvider, Provider oAuthTokenProvider, Provider oAuthTokenStoreProvider, Provider authMetricTrackerProvider, Provider managedModeProvider) {
        this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
        this.clientDataProvider = clientDataProvider;
        this.tokenGeneratorProvider = tokenGeneratorProvider;
        this.oAuthApiProvider = oAuthApiProvider;
        this.userPrefsDataStoreProvider = userPrefsDataStoreProvider;
        this.fetchUserInfoCallProvider = fetchUserInfoCallProvider;
        this.oAuthTokenProvider = oAuthTokenProvider;
        this.oAuthTokenStoreProvider = oAuthTokenStoreProvider;
        this.authMetricTrackerProvider = authMetricTrackerProvider;
        this.managedModeProvider = managedModeProvider;
    }

  /**
   * Gives the same result as the constructor. The ten providers are positional and untyped, so
   * passing them in a different order compiles but breaks the casts in get().
   */
  public static OAuthExchangeTokenCall_Factory create(
      Provider sumoLogicTracker,
      Provider clientData,
      Provider tokenGenerator,
      Provider oAuthApi,
      Provider userPrefsDataStore,
      Provider fetchUserInfoCall,
      Provider oAuthToken,
      Provider oAuthTokenStore,
      Provider authMetricTracker,
      Provider managedMode) {
    return new OAuthExchangeTokenCall_Factory(sumoLogicTracker, clientData, tokenGenerator, oAuthApi, userPrefsDataStore, fetchUserInfoCall, oAuthToken, oAuthTokenStore, authMetricTracker, managedMode);
  }

  /**
   * Lets a caller build the call directly from already resolved dependencies, skipping the
   * providers. The parameters are typed here, so a mismatched argument is caught at compile time.
   */
  public static OAuthExchangeTokenCall newInstance(SumoLogicTracker sumoLogicTracker,
      ClientDataProvider clientData, AuthTokenGenerator tokenGenerator, OAuthApi oAuthApi,
      UserPrefsDataStore userPrefsDataStore, OAuthUserInfoCall fetchUserInfoCall,
      OAuthTokenProvider oAuthToken, OAuthTokenStore oAuthTokenStore,
      AuthMetricTracker authMetricTracker, ManagedMode managedMode) {
    return new OAuthExchangeTokenCall(sumoLogicTracker, clientData, tokenGenerator, oAuthApi, userPrefsDataStore, fetchUserInfoCall, oAuthToken, oAuthTokenStore, authMetricTracker, managedMode);
  }

  @Override
  public OAuthExchangeTokenCall get() {
    // Calls each provider once per get(), in field order, so any object those providers create is
    // built before the OAuthExchangeTokenCall exists.
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (ClientDataProvider) clientDataProvider.get(), (AuthTokenGenerator) tokenGeneratorProvider.get(), (OAuthApi) oAuthApiProvider.get(), (UserPrefsDataStore) userPrefsDataStoreProvider.get(), (OAuthUserInfoCall) fetchUserInfoCallProvider.get(), (OAuthTokenProvider) oAuthTokenProvider.get(), (OAuthTokenStore) oAuthTokenStoreProvider.get(), (AuthMetricTracker) authMetricTrackerProvider.get(), (ManagedMode) managedModeProvider.get());
  }
}
