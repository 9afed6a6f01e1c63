package com.wellaro.tracking.di;

import android.content.Context;

import performance.logging.b_2;

import s6.y_2;

import sr.a_2;

/**
 * Factory for the module's provideAdjustConfig result; each get() fetches the Context from
 * contextProvider and calls the module again.
 */
public final class InstallTrackerModule_ProvideAdjustConfigFactory implements a_2<y_2> {
  private final InstallTrackerModule module;

  private final a_2<Context> contextProvider;

  public InstallTrackerModule_ProvideAdjustConfigFactory(InstallTrackerModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static InstallTrackerModule_ProvideAdjustConfigFactory create(InstallTrackerModule module,
      a_2<Context> contextProvider) {
    return new InstallTrackerModule_ProvideAdjustConfigFactory(module, contextProvider);
  }

  public static y_2 provideAdjustConfig(InstallTrackerModule instance, Context context) {
    y_2 adjustConfig = instance.provideAdjustConfig(context);
    b_2.l(adjustConfig);
    return adjustConfig;
  }

  @Override
  public y_2 get() {
    return provideAdjustConfig(module, contextProvider.get());
  }
}
