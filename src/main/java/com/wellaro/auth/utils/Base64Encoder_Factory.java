package com.wellaro.auth.utils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class Base64Encoder_Factory implements Factory<Base64Encoder> {
  public Base64Encoder_Factory() {
  }

  @Override
  public Base64Encoder get() {
    return newInstance();
  }

  public static Base64Encoder_Factory create() {
    return new Base64Encoder_Factory();
  }

  public static Base64Encoder newInstance() {
    return new Base64Encoder();
  }
}
