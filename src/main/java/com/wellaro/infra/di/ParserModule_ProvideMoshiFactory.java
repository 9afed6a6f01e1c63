/*
 * Exposes the Moshi instance built by ParserModule through Provider; get() and the static
 * provideMoshi both end in the module call.
 */
package com.wellaro.infra.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParserModule_ProvideMoshiFactory implements Provider {
  private final ParserModule module;

  public ParserModule_ProvideMoshiFactory(ParserModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static ParserModule_ProvideMoshiFactory create(ParserModule module) {
    return new ParserModule_ProvideMoshiFactory(module);
  }

  public static Moshi provideMoshi(ParserModule instance) {
    Moshi moshi = instance.provideMoshi();
    // Throws a NullPointerException when the module yields null, so get() never returns null.
    Preconditions.checkNotNullFromProvides(moshi);
    return moshi;
  }
}
