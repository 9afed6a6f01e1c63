package com.wellaro.auth.manager.oauth.call;

import com.wellaro.auth.api.OAuthApi;
import com.wellaro.auth.user.UserInfoDataStore;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import provider.LogoutCallProvider;

/**
 * Builds OAuthUserInfoCall. The exchange, anonymous-token and refresh calls here all take an
 * OAuthUserInfoCall through a provider.
 */
public final class OAuthUserInfoCall_Factory implements LogoutCallProvider {
  private final LogoutCallProvider sumoLogicTrackerProvider;

  private final LogoutCallProvider oAuthApiProvider;

  private final LogoutCallProvider userInfoDataStoreProvider;

  public OAuthUserInfoCall_Factory(LogoutCallProvider sumoLogicTrackerProvider,
      LogoutCallProvider oAuthApiProvider,
      LogoutCallProvider userInfoDataStoreProvider) {
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.oAuthApiProvider = oAuthApiProvider;
    this.userInfoDataStoreProvider = userInfoDataStoreProvider;
  }

  public static OAuthUserInfoCall_Factory create(
      LogoutCallProvider sumoLogicTracker,
      LogoutCallProvider oAuthApi,
      LogoutCallProvider userInfoDataStore) {
    return new OAuthUserInfoCall_Factory(sumoLogicTracker, oAuthApi, userInfoDataStore);
  }

  public static OAuthUserInfoCall newInstance(SumoLogicTracker sumoLogicTracker, OAuthApi oAuthApi,
      UserInfoDataStore userInfoDataStore) {
    return new OAuthUserInfoCall(sumoLogicTracker, oAuthApi, userInfoDataStore);
  }

  /**
   * Resolves all three providers on every call. A null provider or a wrong type fails only here.
   */
  @Override
  public OAuthUserInfoCall get() {
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (OAuthApi) oAuthApiProvider.get(), (UserInfoDataStore) userInfoDataStoreProvider.get());
  }
}
