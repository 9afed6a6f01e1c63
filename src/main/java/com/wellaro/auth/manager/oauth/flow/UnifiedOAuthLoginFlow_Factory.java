/*
 * Builds a fresh UnifiedOAuthLoginFlow on each get() call. All four of its dependencies, the token
 * generator, tracker, user info and login manager, are resolved from their providers at that
 * moment. create() and the constructor only store the providers, so nothing is resolved until
 * get(). newInstance() skips the providers for callers that already hold the four objects.
 */
package com.wellaro.auth.manager.oauth.flow;

import com.wellaro.auth.manager.LoginManager;
import com.wellaro.auth.manager.UserInfoProvider;
import com.wellaro.auth.manager.oauth.AuthTokenGenerator;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class UnifiedOAuthLoginFlow_Factory implements Provider {
  private final Provider tokenGeneratorProvider;

  private final Provider sumoLogicTrackerProvider;

  private final Provider userInfoProvider;

  private final Provider loginManagerProvider;

  public UnifiedOAuthLoginFlow_Factory(Provider tokenGeneratorProvider,
      Provider sumoLogicTrackerProvider, Provider userInfoProvider,
      Provider loginManagerProvider) {
    this.tokenGeneratorProvider = tokenGeneratorProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.userInfoProvider = userInfoProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  public static UnifiedOAuthLoginFlow_Factory create(Provider tokenGeneratorProvider,
      Provider sumoLogicTrackerProvider, Provider userInfoProvider,
      Provider loginManagerProvider) {
    return new UnifiedOAuthLoginFlow_Factory(tokenGeneratorProvider, sumoLogicTrackerProvider, userInfoProvider, loginManagerProvider);
  }

  public static UnifiedOAuthLoginFlow newInstance(AuthTokenGenerator tokenGenerator,
      SumoLogicTracker sumoLogicTracker, UserInfoProvider userInfo, LoginManager loginManager) {
    return new UnifiedOAuthLoginFlow(tokenGenerator, sumoLogicTracker, userInfo, loginManager);
  }

  @Override
  public UnifiedOAuthLoginFlow get() {
    // Arguments evaluate left to right, so the providers are queried in constructor order. If one
    // throws, the later ones are not called and no flow is built.
    return newInstance((AuthTokenGenerator) tokenGeneratorProvider.get(), (SumoLogicTracker) sumoLogicTrackerProvider.get(), (UserInfoProvider) userInfoProvider.get(), (LoginManager) loginManagerProvider.get());
  }
}
