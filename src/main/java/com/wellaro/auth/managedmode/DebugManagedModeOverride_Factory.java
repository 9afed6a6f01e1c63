package com.wellaro.auth.managedmode;

import com.wellaro.infra.userpreference.PreferenceRepository;
import com.wellaro.infra.utils.BuildConfigProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DebugManagedModeOverride_Factory implements Factory<DebugManagedModeOverride> {
  private final Provider<PreferenceRepository> prefsProvider;

  private final Provider<BuildConfigProvider> buildConfigProvider;

  public DebugManagedModeOverride_Factory(Provider<PreferenceRepository> prefsProvider, Provider<BuildConfigProvider> buildConfigProvider) {
    this.prefsProvider = prefsProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public DebugManagedModeOverride get() {
    return newInstance(prefsProvider, buildConfigProvider.get());
  }

  public static DebugManagedModeOverride_Factory create(Provider<PreferenceRepository> prefsProvider, Provider<BuildConfigProvider> buildConfigProvider) {
    return new DebugManagedModeOverride_Factory(prefsProvider, buildConfigProvider);
  }

  public static DebugManagedModeOverride newInstance(Provider<PreferenceRepository> prefs, BuildConfigProvider buildConfig) {
    return new DebugManagedModeOverride(prefs, buildConfig);
  }
}
