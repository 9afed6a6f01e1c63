package com.wellaro.tracking.gnar;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultGnarDataProvider_Factory implements Factory<DefaultGnarDataProvider> {
  public DefaultGnarDataProvider_Factory() {
  }

  @Override
  public DefaultGnarDataProvider get() {
    return newInstance();
  }

  public static DefaultGnarDataProvider_Factory create() {
    return new DefaultGnarDataProvider_Factory();
  }

  public static DefaultGnarDataProvider newInstance() {
    return new DefaultGnarDataProvider();
  }
}
