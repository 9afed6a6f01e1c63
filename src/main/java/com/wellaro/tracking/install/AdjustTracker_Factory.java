/*
 * Builds AdjustTracker objects from three injected providers: a Context, a ContainerIdProvider and
 * an AdjustConfig. The providers are stored unresolved and asked for values only inside get(), so
 * each get() call constructs a new tracker from whatever the providers return at that moment.
 */
package com.wellaro.tracking.install;

import android.content.Context;

import com.wellaro.infra.ContainerIdProvider;

import com.adjust.sdk.AdjustConfig;

import javax.inject.Provider;

/**
 * Creates an Adjust tracker instance.
 */
public final class AdjustTracker_Factory implements Provider<AdjustTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<ContainerIdProvider> containerIdProvider;

  private final Provider<AdjustConfig> configProvider;

  public AdjustTracker_Factory(Provider<Context> contextProvider,
      Provider<ContainerIdProvider> containerIdProvider, Provider<AdjustConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.containerIdProvider = containerIdProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AdjustTracker get() {
    // Arguments are resolved left to right: context, then container id source, then config. A
    // provider that throws stops the call before any tracker is constructed.
    return newInstance(contextProvider.get(), containerIdProvider.get(), configProvider.get());
  }

  public static AdjustTracker_Factory create(Provider<Context> contextProvider,
      Provider<ContainerIdProvider> containerIdProvider, Provider<AdjustConfig> configProvider) {
    return new AdjustTracker_Factory(contextProvider, containerIdProvider, configProvider);
  }

  /**
   * get() also goes through this method, so a change to the constructor call here affects both
   * paths.
   */
  public static AdjustTracker newInstance(Context context, ContainerIdProvider containerIdProvider,
      AdjustConfig config) {
    return new AdjustTracker(context, containerIdProvider, config);
  }
}
