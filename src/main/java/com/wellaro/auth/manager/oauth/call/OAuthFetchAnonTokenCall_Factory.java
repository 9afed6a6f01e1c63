/*
 * Builds OAuthFetchAnonTokenCall objects from eight stored javax.inject providers. On each get(),
 * six of them are resolved and cast to concrete types. The toaster and standWithUkraine providers
 * are handed to the call object as providers, without being called. That call object, not this
 * factory, decides whether and when those two are resolved. Each get() constructs a new instance.
 */
package com.wellaro.auth.manager.oauth.call;

import com.wellaro.auth.api.OAuthApi;
import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.auth.token.DebugTokenOverridePreferences;
import com.wellaro.infra.unified.ClientDataProvider;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import javax.inject.Provider;

/**
 * The providers are untyped, so every cast in get() is checked only at run time.
 */
public final class OAuthFetchAnonTokenCall_Factory implements Provider {
    private final Provider sumoLogicTrackerProvider;

    private final Provider clientDataProvider;

    private final Provider toasterProvider;

    private final Provider debugTokenOverrideProvider;

    private final Provider oAuthApiProvider;

    private final Provider fetchUserInfoCallProvider;

    private final Provider oAuthTokenStoreProvider;

    private final Provider standWithUkraineProvider;

    /**
     * Only stores the providers. None is invoked and none is checked for null until get() runs.
     */
    public OAuthFetchAnonTokenCall_Factory(Provider sumoLogicTrackerProvider, Provider clientDataProvider, Provider toasterProvider, Provider debugTokenOverrideProvider, Provider oAuthApiProvider, Provider fetchUserInfoCallProvider, Provider oAuthTokenStoreProvider, Provider standWithUkraineProvider) {
        this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
        this.clientDataProvider = clientDataProvider;
        this.toasterProvider = toasterProvider;
        this.debugTokenOverrideProvider = debugTokenOverrideProvider;
        this.oAuthApiProvider = oAuthApiProvider;
        this.fetchUserInfoCallProvider = fetchUserInfoCallProvider;
        this.oAuthTokenStoreProvider = oAuthTokenStoreProvider;
        this.standWithUkraineProvider = standWithUkraineProvider;
    }

  /**
   * Gives the same result as the constructor. The argument order must match it, because untyped
   * providers swapped here would still compile.
   */
  public static OAuthFetchAnonTokenCall_Factory create(
      Provider sumoLogicTracker,
      Provider clientData,
      Provider toaster,
      Provider debugTokenOverride,
      Provider oAuthApi,
      Provider fetchUserInfoCall,
      Provider oAuthTokenStore,
      Provider standWithUkraine) {
    return new OAuthFetchAnonTokenCall_Factory(sumoLogicTracker, clientData, toaster, debugTokenOverride, oAuthApi, fetchUserInfoCall, oAuthTokenStore, standWithUkraine);
  }

  /**
   * toaster and standWithUkraine stay typed as Provider in this signature. A caller using
   * newInstance directly must pass the providers themselves, not resolved values.
   */
  public static OAuthFetchAnonTokenCall newInstance(SumoLogicTracker sumoLogicTracker,
      ClientDataProvider clientData, Provider toaster,
      DebugTokenOverridePreferences debugTokenOverride, OAuthApi oAuthApi,
      OAuthUserInfoCall fetchUserInfoCall, OAuthTokenStore oAuthTokenStore,
      Provider standWithUkraine) {
    return new OAuthFetchAnonTokenCall(sumoLogicTracker, clientData, toaster, debugTokenOverride, oAuthApi, fetchUserInfoCall, oAuthTokenStore, standWithUkraine);
  }

  @Override
  public OAuthFetchAnonTokenCall get() {
    // The toasterProvider and standWithUkraineProvider fields are forwarded uncalled. The other
    // six providers are resolved here, once per get().
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (ClientDataProvider) clientDataProvider.get(), toasterProvider, (DebugTokenOverridePreferences) debugTokenOverrideProvider.get(), (OAuthApi) oAuthApiProvider.get(), (OAuthUserInfoCall) fetchUserInfoCallProvider.get(), (OAuthTokenStore) oAuthTokenStoreProvider.get(), standWithUkraineProvider);
  }
}
