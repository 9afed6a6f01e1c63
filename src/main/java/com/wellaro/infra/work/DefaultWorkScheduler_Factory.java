package com.wellaro.infra.work;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultWorkScheduler_Factory implements Factory<DefaultWorkScheduler> {
  private final Provider<Context> contextProvider;

  public DefaultWorkScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultWorkScheduler get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultWorkScheduler_Factory create(Provider<Context> contextProvider) {
    return new DefaultWorkScheduler_Factory(contextProvider);
  }

  public static DefaultWorkScheduler newInstance(Context context) {
    return new DefaultWorkScheduler(context);
  }
}
