/*
 * Builds DefaultStateProvider objects for dependency injection: the constructor or create() stores
 * five providers, and each get() pulls a user repository, remote config, preference repository and
 * config repository, then hands them to newInstance(). The GlobalStateConfig provider goes through
 * unresolved, so the config is looked up by DefaultStateProvider itself rather than when it is
 * built. newInstance() lets callers build the object directly from values they already hold.
 */
package com.wellaro.sdk.globalstate;

import com.wellaro.auth.user.UserRepository;
import com.wellaro.sdk.GlobalStateConfig;
import com.wellaro.sdk.config.pojo.RemoteConfig;
import com.wellaro.sdk.config.repository.ConfigRepository;
import com.wellaro.sdk.userpreference.PreferenceRepository;

import javax.inject.Provider;

public final class DefaultStateProvider_Factory implements Provider<DefaultStateProvider> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Never called in this class; get() forwards this provider object as it is.
   */
  private final Provider<GlobalStateConfig> globalStateConfigProvider;

  public DefaultStateProvider_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<GlobalStateConfig> globalStateConfigProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.globalStateConfigProvider = globalStateConfigProvider;
  }

  public static DefaultStateProvider_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<GlobalStateConfig> globalStateConfigProvider) {
    return new DefaultStateProvider_Factory(userRepositoryProvider, remoteConfigProvider, preferenceRepoProvider, configRepositoryProvider, globalStateConfigProvider);
  }

  public static DefaultStateProvider newInstance(UserRepository userRepository,
      RemoteConfig remoteConfig, PreferenceRepository preferenceRepo,
      ConfigRepository configRepository, Provider<GlobalStateConfig> globalStateConfigProvider) {
    return new DefaultStateProvider(userRepository, remoteConfig, preferenceRepo, configRepository, globalStateConfigProvider);
  }

  @Override
  public DefaultStateProvider get() {
    // The four get() calls run left to right on every call, so each returned DefaultStateProvider
    // receives whatever instances those providers hand out at that moment; this factory caches
    // nothing.
    return newInstance(userRepositoryProvider.get(), remoteConfigProvider.get(), preferenceRepoProvider.get(), configRepositoryProvider.get(), globalStateConfigProvider);
  }
}
