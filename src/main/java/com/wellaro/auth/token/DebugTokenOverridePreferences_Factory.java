/*
 * Yields a new DebugTokenOverridePreferences on each get() call, resolving the preference
 * repository and the build configuration from their providers at that moment.
 */
package com.wellaro.auth.token;

import com.wellaro.infra.userpreference.PreferenceRepository;
import com.wellaro.infra.utils.BuildConfigProvider;

import javax.inject.Provider;

public final class DebugTokenOverridePreferences_Factory implements Provider {
  private final Provider prefsProvider;

  private final Provider buildConfigProvider;

  public DebugTokenOverridePreferences_Factory(Provider prefsProvider,
      Provider buildConfigProvider) {
    this.prefsProvider = prefsProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static DebugTokenOverridePreferences_Factory create(Provider prefsProvider,
      Provider buildConfigProvider) {
    return new DebugTokenOverridePreferences_Factory(prefsProvider, buildConfigProvider);
  }

  public static DebugTokenOverridePreferences newInstance(PreferenceRepository prefs,
      BuildConfigProvider buildConfigProvider) {
    return new DebugTokenOverridePreferences(prefs, buildConfigProvider);
  }

  @Override
  public DebugTokenOverridePreferences get() {
    // The field buildConfigProvider is a provider of BuildConfigProvider. get() unwraps it once
    // and casts the result, so the preferences object receives the BuildConfigProvider itself.
    return newInstance((PreferenceRepository) prefsProvider.get(), (BuildConfigProvider) buildConfigProvider.get());
  }
}
