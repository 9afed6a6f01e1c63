package com.wellaro.tracking.di;

import dagger.internal.Preconditions;

import q2.e_2;

import javax.inject.Provider;

/**
 * Factory for the module's provideUserLocales result; each get() asks the module again, and
 * nothing is cached here.
 */
public final class LocaleModule_ProvideUserLocalesFactory implements Provider<e_2> {
  private final LocaleModule module;

  public LocaleModule_ProvideUserLocalesFactory(LocaleModule module) {
    this.module = module;
  }

  public static LocaleModule_ProvideUserLocalesFactory create(LocaleModule module) {
    return new LocaleModule_ProvideUserLocalesFactory(module);
  }

  public static e_2 provideUserLocales(LocaleModule instance) {
    e_2 userLocales = instance.provideUserLocales();
    Preconditions.checkNotNullFromProvides(userLocales);
    return userLocales;
  }

  @Override
  public e_2 get() {
    return provideUserLocales(module);
  }
}
