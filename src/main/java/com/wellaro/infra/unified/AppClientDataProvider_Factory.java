package com.wellaro.infra.unified;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppClientDataProvider_Factory implements Factory<AppClientDataProvider> {
  private final Provider<Context> contextProvider;

  public AppClientDataProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppClientDataProvider get() {
    return newInstance(contextProvider.get());
  }

  public static AppClientDataProvider_Factory create(Provider<Context> contextProvider) {
    return new AppClientDataProvider_Factory(contextProvider);
  }

  public static AppClientDataProvider newInstance(Context context) {
    return new AppClientDataProvider(context);
  }
}
