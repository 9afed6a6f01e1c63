package com.wellaro.tracking.di;

import performance.logging.b_2;

import q2.e_2;

import sr.a_2;

/**
 * Factory for the module's provideUserLocales result; each get() asks the module again, and
 * nothing is cached here.
 */
public final class LocaleModule_ProvideUserLocalesFactory implements a_2<e_2> {
  private final LocaleModule module;

  public LocaleModule_ProvideUserLocalesFactory(LocaleModule module) {
    this.module = module;
  }

  public static LocaleModule_ProvideUserLocalesFactory create(LocaleModule module) {
    return new LocaleModule_ProvideUserLocalesFactory(module);
  }

  public static e_2 provideUserLocales(LocaleModule instance) {
    e_2 userLocales = instance.provideUserLocales();
    b_2.l(userLocales);
    return userLocales;
  }

  @Override
  public e_2 get() {
    return provideUserLocales(module);
  }
}
