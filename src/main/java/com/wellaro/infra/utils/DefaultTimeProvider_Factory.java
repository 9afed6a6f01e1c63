package com.wellaro.infra.utils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultTimeProvider_Factory implements Factory<DefaultTimeProvider> {
  public DefaultTimeProvider_Factory() {
  }

  @Override
  public DefaultTimeProvider get() {
    return newInstance();
  }

  public static DefaultTimeProvider_Factory create() {
    return new DefaultTimeProvider_Factory();
  }

  public static DefaultTimeProvider newInstance() {
    return new DefaultTimeProvider();
  }
}
