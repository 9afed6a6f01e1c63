/*
 * Builds a PreferenceRepositoryImpl backed by the SharedPreferences its provider returns. get()
 * fetches that object and builds a new repository each time, while newInstance() accepts
 * SharedPreferences directly.
 */
package com.wellaro.infra.userpreference;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class PreferenceRepositoryImpl_Factory implements Provider {
  private final Provider defaultSharedPreferencesProvider;

  public PreferenceRepositoryImpl_Factory(Provider defaultSharedPreferencesProvider) {
    this.defaultSharedPreferencesProvider = defaultSharedPreferencesProvider;
  }

  @Override
  public PreferenceRepositoryImpl get() {
    // Each call builds a separate repository, and the repositories share preferences only if the
    // provider returns the same SharedPreferences object.
    return newInstance((SharedPreferences) defaultSharedPreferencesProvider.get());
  }

  public static PreferenceRepositoryImpl_Factory create(
      Provider defaultSharedPreferencesProvider) {
    return new PreferenceRepositoryImpl_Factory(defaultSharedPreferencesProvider);
  }

  public static PreferenceRepositoryImpl newInstance(SharedPreferences defaultSharedPreferences) {
    return new PreferenceRepositoryImpl(defaultSharedPreferences);
  }
}
