/*
 * Supplies a GlobalStateConfig that GlobalStateConfigModule builds from a RetryPolicy and a
 * GlobalStateMode. get resolves the retry policy first and the mode second, then the static
 * provide method calls the module and throws on null. In this package, the WellaroSessionConfig
 * factory takes the config as an instance, while the GlobalStateManager factory forwards only its
 * provider.
 */
package com.wellaro.sdk.di;

import com.wellaro.sdk.GlobalStateConfig;
import com.wellaro.sdk.GlobalStateMode;
import com.wellaro.sdk.RetryPolicy;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalStateConfigModule_ProvideGlobalStateConfigFactory implements Provider<GlobalStateConfig> {
  private final GlobalStateConfigModule module;

  private final Provider<RetryPolicy> retryPolicyProvider;

  private final Provider<GlobalStateMode> globalStateModeProvider;

  public GlobalStateConfigModule_ProvideGlobalStateConfigFactory(GlobalStateConfigModule module,
      Provider<RetryPolicy> retryPolicyProvider,
      Provider<GlobalStateMode> globalStateModeProvider) {
    this.module = module;
    this.retryPolicyProvider = retryPolicyProvider;
    this.globalStateModeProvider = globalStateModeProvider;
  }

  @Override
  public GlobalStateConfig get() {
    // Both dependencies are resolved on every call, and this class keeps nothing, so each get can
    // produce a different config if the bound providers do.
    return provideGlobalStateConfig(module, retryPolicyProvider.get(), globalStateModeProvider.get());
  }

  public static GlobalStateConfigModule_ProvideGlobalStateConfigFactory create(
      GlobalStateConfigModule module, Provider<RetryPolicy> retryPolicyProvider,
      Provider<GlobalStateMode> globalStateModeProvider) {
    return new GlobalStateConfigModule_ProvideGlobalStateConfigFactory(module, retryPolicyProvider, globalStateModeProvider);
  }

  public static GlobalStateConfig provideGlobalStateConfig(GlobalStateConfigModule instance,
      RetryPolicy retryPolicy, GlobalStateMode globalStateMode) {
    GlobalStateConfig globalStateConfig = instance.provideGlobalStateConfig(retryPolicy, globalStateMode);
    // Rejects a null config from the module with NullPointerException.
    Preconditions.checkNotNullFromProvides(globalStateConfig);
    return globalStateConfig;
  }
}
