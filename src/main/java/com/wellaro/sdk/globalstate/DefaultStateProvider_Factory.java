package com.wellaro.sdk.globalstate;

import com.wellaro.auth.user.UserRepository;
import com.wellaro.sdk.GlobalStateConfig;
import com.wellaro.sdk.config.pojo.RemoteConfig;
import com.wellaro.sdk.config.repository.ConfigRepository;
import com.wellaro.sdk.userpreference.PreferenceRepository;

import sr.a_2;

/**
 * Builds a new DefaultStateProvider on every get(). Nothing is cached here, so sharing one
 * instance has to be arranged by whoever holds this factory.
 */
public final class DefaultStateProvider_Factory implements a_2<DefaultStateProvider> {
  private final a_2<UserRepository> userRepositoryProvider;

  private final a_2<RemoteConfig> remoteConfigProvider;

  private final a_2<PreferenceRepository> preferenceRepoProvider;

  private final a_2<ConfigRepository> configRepositoryProvider;

  private final a_2<GlobalStateConfig> globalStateConfigProvider;

  public DefaultStateProvider_Factory(a_2<UserRepository> userRepositoryProvider,
      a_2<RemoteConfig> remoteConfigProvider,
      a_2<PreferenceRepository> preferenceRepoProvider,
      a_2<ConfigRepository> configRepositoryProvider,
      a_2<GlobalStateConfig> globalStateConfigProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.globalStateConfigProvider = globalStateConfigProvider;
  }

  public static DefaultStateProvider_Factory create(
      a_2<UserRepository> userRepositoryProvider,
      a_2<RemoteConfig> remoteConfigProvider,
      a_2<PreferenceRepository> preferenceRepoProvider,
      a_2<ConfigRepository> configRepositoryProvider,
      a_2<GlobalStateConfig> globalStateConfigProvider) {
    return new DefaultStateProvider_Factory(userRepositoryProvider, remoteConfigProvider, preferenceRepoProvider, configRepositoryProvider, globalStateConfigProvider);
  }

  /**
   * This lets callers that already hold the resolved objects build an instance without going
   * through the providers.
   */
  public static DefaultStateProvider newInstance(UserRepository userRepository,
      RemoteConfig remoteConfig, PreferenceRepository preferenceRepo,
      ConfigRepository configRepository, a_2<GlobalStateConfig> globalStateConfigProvider) {
    return new DefaultStateProvider(userRepository, remoteConfig, preferenceRepo, configRepository, globalStateConfigProvider);
  }

  @Override
  public DefaultStateProvider get() {
    // The config provider is passed on unresolved, so the DefaultStateProvider can call get() on
    // it later. The other four are resolved once, here, and stay fixed for that instance.
    return newInstance(userRepositoryProvider.get(), remoteConfigProvider.get(), preferenceRepoProvider.get(), configRepositoryProvider.get(), globalStateConfigProvider);
  }
}
