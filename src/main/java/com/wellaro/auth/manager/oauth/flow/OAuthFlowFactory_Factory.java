package com.wellaro.auth.manager.oauth.flow;

import com.wellaro.auth.manager.LoginManager;

import provider.LogoutCallProvider;

/**
 * Builds a new OAuthFlowFactory on each get(). Nothing is cached here, so whether instances are
 * shared is up to whoever wraps this provider.
 */
public final class OAuthFlowFactory_Factory implements LogoutCallProvider {
  private final LogoutCallProvider webOAuthLoginFlowProvider;

  private final LogoutCallProvider unifiedOAuthFlowProvider;

  private final LogoutCallProvider loginManagerProvider;

  public OAuthFlowFactory_Factory(LogoutCallProvider webOAuthLoginFlowProvider,
      LogoutCallProvider unifiedOAuthFlowProvider, LogoutCallProvider loginManagerProvider) {
    this.webOAuthLoginFlowProvider = webOAuthLoginFlowProvider;
    this.unifiedOAuthFlowProvider = unifiedOAuthFlowProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  public static OAuthFlowFactory_Factory create(LogoutCallProvider webOAuthLoginFlowProvider,
      LogoutCallProvider unifiedOAuthFlowProvider, LogoutCallProvider loginManagerProvider) {
    return new OAuthFlowFactory_Factory(webOAuthLoginFlowProvider, unifiedOAuthFlowProvider, loginManagerProvider);
  }

  /**
   * The two flow providers go in unresolved, so no flow is built until OAuthFlowFactory calls
   * get() on one of them.
   */
  public static OAuthFlowFactory newInstance(LogoutCallProvider webOAuthLoginFlowProvider,
      LogoutCallProvider unifiedOAuthFlowProvider, LoginManager loginManager) {
    return new OAuthFlowFactory(webOAuthLoginFlowProvider, unifiedOAuthFlowProvider, loginManager);
  }

  @Override
  public OAuthFlowFactory get() {
    // Only the LoginManager is resolved here. The cast throws ClassCastException if that binding
    // yields another type.
    return newInstance(webOAuthLoginFlowProvider, unifiedOAuthFlowProvider, (LoginManager) loginManagerProvider.get());
  }
}
