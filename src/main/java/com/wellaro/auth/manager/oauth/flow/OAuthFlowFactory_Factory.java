/*
 * Supplies OAuthFlowFactory instances on demand, and every get() call constructs a new one with no
 * caching. Only the LoginManager is resolved from its provider. The web and unified login-flow
 * providers are handed through unresolved, so those flows are built later, if at all, by the
 * factory that receives them.
 */
package com.wellaro.auth.manager.oauth.flow;

import com.wellaro.auth.manager.LoginManager;

import javax.inject.Provider;

public final class OAuthFlowFactory_Factory implements Provider {
  private final Provider webOAuthLoginFlowProvider;

  private final Provider unifiedOAuthFlowProvider;

  private final Provider loginManagerProvider;

  public OAuthFlowFactory_Factory(Provider webOAuthLoginFlowProvider,
      Provider unifiedOAuthFlowProvider, Provider loginManagerProvider) {
    this.webOAuthLoginFlowProvider = webOAuthLoginFlowProvider;
    this.unifiedOAuthFlowProvider = unifiedOAuthFlowProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  public static OAuthFlowFactory_Factory create(Provider webOAuthLoginFlowProvider,
      Provider unifiedOAuthFlowProvider, Provider loginManagerProvider) {
    return new OAuthFlowFactory_Factory(webOAuthLoginFlowProvider, unifiedOAuthFlowProvider, loginManagerProvider);
  }

  public static OAuthFlowFactory newInstance(Provider webOAuthLoginFlowProvider,
      Provider unifiedOAuthFlowProvider, LoginManager loginManager) {
    return new OAuthFlowFactory(webOAuthLoginFlowProvider, unifiedOAuthFlowProvider, loginManager);
  }

  @Override
  public OAuthFlowFactory get() {
    // The raw Provider type leaves the login manager's type unchecked until this cast, so a
    // provider returning anything other than a LoginManager fails here with a ClassCastException.
    return newInstance(webOAuthLoginFlowProvider, unifiedOAuthFlowProvider, (LoginManager) loginManagerProvider.get());
  }
}
