/*
 * Builds AdjustTracker objects from a Context, a ContainerIdProvider and an AdjustConfig from the
 * Adjust SDK, each read from its own injected provider. get reads all three in that order on every
 * call and passes them through newInstance to the tracker's constructor. Each call therefore
 * returns a new tracker, built with whatever config the provider yields at that moment.
 */
package com.wellaro.tracking.adjust;

import android.content.Context;

import com.wellaro.infra.ContainerIdProvider;

import com.adjust.sdk.AdjustConfig;
import javax.inject.Provider;

public final class AdjustTracker_Factory implements Provider {
  private final Provider contextProvider;

  private final Provider containerIdProvider;

  private final Provider configProvider;

  public AdjustTracker_Factory(Provider contextProvider,
      Provider containerIdProvider, Provider configProvider) {
    this.contextProvider = contextProvider;
    this.containerIdProvider = containerIdProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AdjustTracker get() {
    return newInstance((Context) contextProvider.get(), (ContainerIdProvider) containerIdProvider.get(), (AdjustConfig) configProvider.get());
  }

  public static AdjustTracker_Factory create(Provider contextProvider,
      Provider containerIdProvider, Provider configProvider) {
    return new AdjustTracker_Factory(contextProvider, containerIdProvider, configProvider);
  }

  public static AdjustTracker newInstance(Context context, ContainerIdProvider containerIdProvider,
      AdjustConfig config) {
    return new AdjustTracker(context, containerIdProvider, config);
  }
}
