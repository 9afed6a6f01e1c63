/*
 * Provider that gets the user's LocaleListCompat from LocaleModule through the static
 * provideUserLocales, which throws if the module returns null.
 */
package com.wellaro.tracking.di;

import dagger.internal.Preconditions;

import androidx.core.os.LocaleListCompat;

import javax.inject.Provider;

public final class LocaleModule_ProvideUserLocalesFactory implements Provider<LocaleListCompat> {
  private final LocaleModule module;

  public LocaleModule_ProvideUserLocalesFactory(LocaleModule module) {
    this.module = module;
  }

  public static LocaleModule_ProvideUserLocalesFactory create(LocaleModule module) {
    return new LocaleModule_ProvideUserLocalesFactory(module);
  }

  public static LocaleListCompat provideUserLocales(LocaleModule instance) {
    LocaleListCompat userLocales = instance.provideUserLocales();
    Preconditions.checkNotNullFromProvides(userLocales);
    return userLocales;
  }

  @Override
  public LocaleListCompat get() {
    // Each call asks the module again, so the list is not cached.
    return provideUserLocales(module);
  }
}
