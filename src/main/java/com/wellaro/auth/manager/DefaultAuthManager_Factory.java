/*
 * Builds DefaultAuthManager objects from eight stored providers that the constructor, create and
 * newInstance all take in the same order. get() resolves most of them and passes the rest through
 * still wrapped. Because that order is repeated in four places, including the argument list inside
 * get(), adding or moving a dependency means editing each one to match.
 */
package com.wellaro.auth.manager;

import com.wellaro.auth.api.AuthApi;
import com.wellaro.auth.token.repo.TokenRepository;
import com.wellaro.auth.user.UserRepository;
import com.wellaro.infra.network.sentinel.NetworkSentinel;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a DefaultAuthManager. Six dependencies are resolved at get() time, but the dialect
 * updater and the OAuth login manager are handed over as their providers.
 */
public final class DefaultAuthManager_Factory implements Provider {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<NetworkSentinel> networkSentinelProvider;

  /**
   * This factory never calls get() on this field. The provider object itself reaches
   * DefaultAuthManager, which decides when, or whether, to resolve a DialectUpdater.
   */
  private final Provider<DialectUpdater> dialectUpdaterProvider;

  private final Provider<UserInfoProvider> oAuthUserInfoProvider;

  /**
   * Like the dialect updater provider, this one is passed through unresolved, so no LoginManager
   * is created while the auth manager is being built.
   */
  private final Provider<LoginManager> oAuthLoginManagerProvider;

  public DefaultAuthManager_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<AuthApi> authApiProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<NetworkSentinel> networkSentinelProvider,
      Provider<DialectUpdater> dialectUpdaterProvider, Provider<UserInfoProvider> oAuthUserInfoProvider,
      Provider<LoginManager> oAuthLoginManagerProvider) {
    // These assignments run in a different order from the parameters. That has no effect, because
    // each line only stores a reference in a final field.
    this.oAuthUserInfoProvider = oAuthUserInfoProvider;
    this.oAuthLoginManagerProvider = oAuthLoginManagerProvider;
    this.scopeProvider = scopeProvider;
    this.authApiProvider = authApiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.networkSentinelProvider = networkSentinelProvider;
    this.dialectUpdaterProvider = dialectUpdaterProvider;
  }

  @Override
  public DefaultAuthManager get() {
    // The sixth and eighth arguments are the provider fields themselves, not .get() results,
    // matching newInstance's Provider parameters. The other six are resolved in argument order on
    // every call.
    return newInstance(scopeProvider.get(), authApiProvider.get(), userRepositoryProvider.get(), tokenRepositoryProvider.get(), networkSentinelProvider.get(), dialectUpdaterProvider, oAuthUserInfoProvider.get(), oAuthLoginManagerProvider);
  }

  public static DefaultAuthManager_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<AuthApi> authApiProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<NetworkSentinel> networkSentinelProvider,
      Provider<DialectUpdater> dialectUpdaterProvider, Provider<UserInfoProvider> oAuthUserInfoProvider,
      Provider<LoginManager> oAuthLoginManagerProvider) {
    return new DefaultAuthManager_Factory(scopeProvider, authApiProvider, userRepositoryProvider, tokenRepositoryProvider, networkSentinelProvider, dialectUpdaterProvider, oAuthUserInfoProvider, oAuthLoginManagerProvider);
  }

  public static DefaultAuthManager newInstance(CoroutineScope scope, AuthApi authApi,
      UserRepository userRepository, TokenRepository tokenRepository,
      NetworkSentinel networkSentinel, Provider<DialectUpdater> dialectUpdater, UserInfoProvider oAuthUserInfo,
      Provider<LoginManager> oAuthLoginManager) {
    return new DefaultAuthManager(scope, authApi, userRepository, tokenRepository, networkSentinel, dialectUpdater, oAuthUserInfo, oAuthLoginManager);
  }
}
