package com.wellaro.tracking.adjust;

import android.content.Context;

import com.wellaro.infra.ContainerIdProvider;

import config.AdjustConfig;
import provider.LogoutCallProvider;

public final class AdjustTracker_Factory implements LogoutCallProvider {
  private final LogoutCallProvider contextProvider;

  private final LogoutCallProvider containerIdProvider;

  private final LogoutCallProvider configProvider;

  public AdjustTracker_Factory(LogoutCallProvider contextProvider,
      LogoutCallProvider containerIdProvider, LogoutCallProvider configProvider) {
    this.contextProvider = contextProvider;
    this.containerIdProvider = containerIdProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AdjustTracker get() {
    // Dependencies are resolved in constructor order on each call, so every get() returns a new
    // AdjustTracker. A provider of the wrong type fails here with ClassCastException.
    return newInstance((Context) contextProvider.get(), (ContainerIdProvider) containerIdProvider.get(), (AdjustConfig) configProvider.get());
  }

  /**
   * All three parameters have the same type, so the compiler cannot catch swapped context, id and
   * config providers.
   */
  public static AdjustTracker_Factory create(LogoutCallProvider contextProvider,
      LogoutCallProvider containerIdProvider, LogoutCallProvider configProvider) {
    return new AdjustTracker_Factory(contextProvider, containerIdProvider, configProvider);
  }

  public static AdjustTracker newInstance(Context context, ContainerIdProvider containerIdProvider,
      AdjustConfig config) {
    return new AdjustTracker(context, containerIdProvider, config);
  }
}
