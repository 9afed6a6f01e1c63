package com.wellaro.infra.di;

import fo.d0_2;

import performance.logging.b_2;

import sr.a_2;

public final class ParserModule_ProvideMoshiFactory implements a_2 {
  private final ParserModule module;

  public ParserModule_ProvideMoshiFactory(ParserModule module) {
    this.module = module;
  }

  @Override
  public d0_2 get() {
    return provideMoshi(module);
  }

  public static ParserModule_ProvideMoshiFactory create(ParserModule module) {
    return new ParserModule_ProvideMoshiFactory(module);
  }

  /**
   * The module is asked on every call; this factory keeps no parser between calls.
   */
  public static d0_2 provideMoshi(ParserModule instance) {
    d0_2 moshi = instance.provideMoshi();
    b_2.l(moshi);
    return moshi;
  }
}
