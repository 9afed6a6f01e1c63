package com.wellaro.auth.utils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CookiesExtractor_Factory implements Factory<CookiesExtractor> {
  public CookiesExtractor_Factory() {
  }

  @Override
  public CookiesExtractor get() {
    return newInstance();
  }

  public static CookiesExtractor_Factory create() {
    return new CookiesExtractor_Factory();
  }

  public static CookiesExtractor newInstance() {
    return new CookiesExtractor();
  }
}
