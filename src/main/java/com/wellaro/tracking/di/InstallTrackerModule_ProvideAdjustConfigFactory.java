/*
 * Provider that builds AdjustConfig by passing a Context from its provider to
 * InstallTrackerModule. The static provideAdjustConfig makes the call and throws if the module
 * returns null.
 */
package com.wellaro.tracking.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.adjust.sdk.AdjustConfig;

import javax.inject.Provider;

public final class InstallTrackerModule_ProvideAdjustConfigFactory implements Provider<AdjustConfig> {
  private final InstallTrackerModule module;

  private final Provider<Context> contextProvider;

  public InstallTrackerModule_ProvideAdjustConfigFactory(InstallTrackerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static InstallTrackerModule_ProvideAdjustConfigFactory create(InstallTrackerModule module,
      Provider<Context> contextProvider) {
    return new InstallTrackerModule_ProvideAdjustConfigFactory(module, contextProvider);
  }

  public static AdjustConfig provideAdjustConfig(InstallTrackerModule instance, Context context) {
    AdjustConfig adjustConfig = instance.provideAdjustConfig(context);
    Preconditions.checkNotNullFromProvides(adjustConfig);
    return adjustConfig;
  }

  @Override
  public AdjustConfig get() {
    // The Context is fetched on each call, and nothing is cached, so the module method runs again
    // every time.
    return provideAdjustConfig(module, contextProvider.get());
  }
}
