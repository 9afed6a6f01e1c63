package com.wellaro.auth.utils;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocaleUtils_Factory implements Factory<LocaleUtils> {
  private final Provider<Context> contextProvider;

  public LocaleUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleUtils get() {
    return newInstance(contextProvider.get());
  }

  public static LocaleUtils_Factory create(Provider<Context> contextProvider) {
    return new LocaleUtils_Factory(contextProvider);
  }

  public static LocaleUtils newInstance(Context context) {
    return new LocaleUtils(context);
  }
}
