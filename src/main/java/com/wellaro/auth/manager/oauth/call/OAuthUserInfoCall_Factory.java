/*
 * Builds OAuthUserInfoCall objects by resolving three stored javax.inject providers on each get(),
 * casting the results, and passing them to the call's constructor. OAuthUserInfoCall is the type
 * that the exchange, anonymous-token and refresh factories cast one of their providers to.
 */
package com.wellaro.auth.manager.oauth.call;

import com.wellaro.auth.api.OAuthApi;
import com.wellaro.auth.user.UserInfoDataStore;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import javax.inject.Provider;

/**
 * The providers are untyped, so a wrong binding fails only at the casts in get().
 */
public final class OAuthUserInfoCall_Factory implements Provider {
  private final Provider sumoLogicTrackerProvider;

  private final Provider oAuthApiProvider;

  private final Provider userInfoDataStoreProvider;

  public OAuthUserInfoCall_Factory(Provider sumoLogicTrackerProvider,
      Provider oAuthApiProvider,
      Provider userInfoDataStoreProvider) {
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.oAuthApiProvider = oAuthApiProvider;
    this.userInfoDataStoreProvider = userInfoDataStoreProvider;
  }

  public static OAuthUserInfoCall_Factory create(
      Provider sumoLogicTracker,
      Provider oAuthApi,
      Provider userInfoDataStore) {
    return new OAuthUserInfoCall_Factory(sumoLogicTracker, oAuthApi, userInfoDataStore);
  }

  public static OAuthUserInfoCall newInstance(SumoLogicTracker sumoLogicTracker, OAuthApi oAuthApi,
      UserInfoDataStore userInfoDataStore) {
    return new OAuthUserInfoCall(sumoLogicTracker, oAuthApi, userInfoDataStore);
  }

  @Override
  public OAuthUserInfoCall get() {
    // Every get() resolves all three providers and builds a new OAuthUserInfoCall.
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (OAuthApi) oAuthApiProvider.get(), (UserInfoDataStore) userInfoDataStoreProvider.get());
  }
}
