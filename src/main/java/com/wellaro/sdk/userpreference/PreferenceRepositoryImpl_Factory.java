/*
 * Builds a PreferenceRepositoryImpl around a SharedPreferences instance obtained from a held
 * Provider. The preferences are requested only when get() runs; newInstance wraps whatever
 * SharedPreferences it is given, and each get() call creates a separate repository.
 */
package com.wellaro.sdk.userpreference;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class PreferenceRepositoryImpl_Factory implements Provider<PreferenceRepositoryImpl> {
    private final Provider<SharedPreferences> defaultSharedPreferencesProvider;

    public PreferenceRepositoryImpl_Factory(Provider<SharedPreferences> provider) {
        this.defaultSharedPreferencesProvider = provider;
    }

    public static PreferenceRepositoryImpl_Factory create(Provider<SharedPreferences> provider) {
        return new PreferenceRepositoryImpl_Factory(provider);
    }

    public static PreferenceRepositoryImpl newInstance(SharedPreferences sharedPreferences) {
        return new PreferenceRepositoryImpl(sharedPreferences);
    }

    @Override // javax.inject.Provider
    public PreferenceRepositoryImpl get() {
        return newInstance(this.defaultSharedPreferencesProvider.get());
    }
}
