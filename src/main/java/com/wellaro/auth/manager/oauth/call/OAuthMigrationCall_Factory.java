/*
 * Builds OAuthMigrationCall objects from nine stored javax.inject providers. The constructor and
 * create only keep the providers. Each get() then calls every provider once, casts the results to
 * their concrete types, and forwards them positionally to newInstance. Every get() yields a new
 * call object, so the factory keeps no state besides the providers themselves.
 */
package com.wellaro.auth.manager.oauth.call;

import com.wellaro.auth.api.OAuthApi;
import com.wellaro.auth.authenticator.ReloginTracker;
import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.auth.token.provider.GrauthTokenProvider;
import com.wellaro.auth.tracking.AuthMetricTracker;
import com.wellaro.auth.user.UserPrefsDataStore;
import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.unified.ClientDataProvider;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import javax.inject.Provider;

/**
 * The fields are untyped Provider references. A provider bound to the wrong type is detected only
 * when get() casts its result.
 */
public final class OAuthMigrationCall_Factory implements Provider {
  private final Provider sumoLogicTrackerProvider;

  /**
   * Despite the field's name, this stored provider is expected to yield a GrauthTokenProvider
   * instance, as the cast in get() shows.
   */
  private final Provider grauthTokenProvider;

  private final Provider userPrefsDataStoreProvider;

  private final Provider clientDataProvider;

  /**
   * Its result is cast to ContainerIdProvider in get().
   */
  private final Provider containerProvider;

  private final Provider oAuthApiProvider;

  private final Provider oAuthTokenStoreProvider;

  private final Provider authMetricTrackerProvider;

  private final Provider reloginTrackerProvider;

  /**
   * Assigns all nine providers without invoking or checking them.
   */
  public OAuthMigrationCall_Factory(
      Provider sumoLogicTrackerProvider,
      Provider grauthTokenProvider,
      Provider userPrefsDataStoreProvider,
      Provider clientDataProvider,
      Provider containerProvider,
      Provider oAuthApiProvider,
      Provider oAuthTokenStoreProvider,
      Provider authMetricTrackerProvider,
      Provider reloginTrackerProvider) {
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.grauthTokenProvider = grauthTokenProvider;
    this.userPrefsDataStoreProvider = userPrefsDataStoreProvider;
    this.clientDataProvider = clientDataProvider;
    this.containerProvider = containerProvider;
    this.oAuthApiProvider = oAuthApiProvider;
    this.oAuthTokenStoreProvider = oAuthTokenStoreProvider;
    this.authMetricTrackerProvider = authMetricTrackerProvider;
    this.reloginTrackerProvider = reloginTrackerProvider;
  }

  /**
   * Gives the same result as the constructor. Because every argument is an untyped Provider,
   * swapping two of them compiles and fails only at the cast in get().
   */
  public static OAuthMigrationCall_Factory create(
      Provider sumoLogicTracker,
      Provider grauthToken,
      Provider userPrefsDataStore,
      Provider clientData,
      Provider container,
      Provider oAuthApi,
      Provider oAuthTokenStore,
      Provider authMetricTracker,
      Provider reloginTracker) {
    return new OAuthMigrationCall_Factory(sumoLogicTracker, grauthToken, userPrefsDataStore, clientData, container, oAuthApi, oAuthTokenStore, authMetricTracker, reloginTracker);
  }

  /**
   * Typed entry point for building the call from resolved dependencies. It is also the path get()
   * uses after casting.
   */
  public static OAuthMigrationCall newInstance(SumoLogicTracker sumoLogicTracker,
      GrauthTokenProvider grauthToken, UserPrefsDataStore userPrefsDataStore,
      ClientDataProvider clientData, ContainerIdProvider container, OAuthApi oAuthApi,
      OAuthTokenStore oAuthTokenStore, AuthMetricTracker authMetricTracker,
      ReloginTracker reloginTracker) {
    return new OAuthMigrationCall(sumoLogicTracker, grauthToken, userPrefsDataStore, clientData, container, oAuthApi, oAuthTokenStore, authMetricTracker, reloginTracker);
  }

  @Override
  public OAuthMigrationCall get() {
    // Each provider is called exactly once per get(), in field order, and no result is cached
    // between calls.
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (GrauthTokenProvider) grauthTokenProvider.get(), (UserPrefsDataStore) userPrefsDataStoreProvider.get(), (ClientDataProvider) clientDataProvider.get(), (ContainerIdProvider) containerProvider.get(), (OAuthApi) oAuthApiProvider.get(), (OAuthTokenStore) oAuthTokenStoreProvider.get(), (AuthMetricTracker) authMetricTrackerProvider.get(), (ReloginTracker) reloginTrackerProvider.get());
  }
}
