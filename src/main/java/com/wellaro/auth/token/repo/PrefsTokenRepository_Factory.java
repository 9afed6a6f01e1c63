package com.wellaro.auth.token.repo;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrefsTokenRepository_Factory implements Factory<PrefsTokenRepository> {
  private final Provider<Context> contextProvider;

  public PrefsTokenRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsTokenRepository get() {
    return newInstance(contextProvider.get());
  }

  public static PrefsTokenRepository_Factory create(Provider<Context> contextProvider) {
    return new PrefsTokenRepository_Factory(contextProvider);
  }

  public static PrefsTokenRepository newInstance(Context context) {
    return new PrefsTokenRepository(context, System::currentTimeMillis);
  }
}
