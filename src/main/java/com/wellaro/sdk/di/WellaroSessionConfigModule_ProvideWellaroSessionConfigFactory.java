/*
 * get resolves the PreferenceRepository and then the GlobalStateConfig on every call, routing both
 * through the static provideWellaroSessionConfig. That method delegates to the module and throws
 * on null. The CapiConfig factory takes a WellaroSessionConfig, so when it is bound to this
 * factory, each CapiConfig request runs this whole chain as well.
 */
package com.wellaro.sdk.di;

import com.wellaro.sdk.GlobalStateConfig;
import com.wellaro.sdk.WellaroSessionConfig;
import com.wellaro.sdk.userpreference.PreferenceRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the WellaroSessionConfig from stored preferences and a GlobalStateConfig. Resolving it
 * therefore also builds a GlobalStateConfig, together with its RetryPolicy and GlobalStateMode.
 */
public final class WellaroSessionConfigModule_ProvideWellaroSessionConfigFactory implements Provider<WellaroSessionConfig> {
  private final WellaroSessionConfigModule module;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  /**
   * Unlike the CapiManager and GlobalStateManager factories, this one resolves the
   * GlobalStateConfig eagerly, before calling the module.
   */
  private final Provider<GlobalStateConfig> globalStateConfigProvider;

  public WellaroSessionConfigModule_ProvideWellaroSessionConfigFactory(
      WellaroSessionConfigModule module, Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<GlobalStateConfig> globalStateConfigProvider) {
    this.module = module;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.globalStateConfigProvider = globalStateConfigProvider;
  }

  @Override
  public WellaroSessionConfig get() {
    // Preferences are resolved before the global state config, so if the repository provider
    // throws, no GlobalStateConfig is built.
    return provideWellaroSessionConfig(module, preferenceRepoProvider.get(), globalStateConfigProvider.get());
  }

  public static WellaroSessionConfigModule_ProvideWellaroSessionConfigFactory create(
      WellaroSessionConfigModule module, Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<GlobalStateConfig> globalStateConfigProvider) {
    return new WellaroSessionConfigModule_ProvideWellaroSessionConfigFactory(module, preferenceRepoProvider, globalStateConfigProvider);
  }

  public static WellaroSessionConfig provideWellaroSessionConfig(
      WellaroSessionConfigModule instance, PreferenceRepository preferenceRepo,
      GlobalStateConfig globalStateConfig) {
    WellaroSessionConfig sessionConfig = instance.provideWellaroSessionConfig(preferenceRepo, globalStateConfig);
    // A null session config from the module is turned into a NullPointerException instead of being
    // returned.
    Preconditions.checkNotNullFromProvides(sessionConfig);
    return sessionConfig;
  }
}
