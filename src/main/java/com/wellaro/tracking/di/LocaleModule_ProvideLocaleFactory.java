/*
 * Provider that gets a Locale from LocaleModule through the static provideLocale, which throws if
 * the module returns null.
 */
package com.wellaro.tracking.di;

import java.util.Locale;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocaleModule_ProvideLocaleFactory implements Provider<Locale> {
  private final LocaleModule module;

  public LocaleModule_ProvideLocaleFactory(LocaleModule module) {
    this.module = module;
  }

  public static LocaleModule_ProvideLocaleFactory create(LocaleModule module) {
    return new LocaleModule_ProvideLocaleFactory(module);
  }

  public static Locale provideLocale(LocaleModule instance) {
    Locale locale = instance.provideLocale();
    Preconditions.checkNotNullFromProvides(locale);
    return locale;
  }

  @Override
  public Locale get() {
    // Not cached: each call asks the module again.
    return provideLocale(module);
  }
}
