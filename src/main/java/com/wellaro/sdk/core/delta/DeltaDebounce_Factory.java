/*
 * Supplies DeltaDebounce instances for dependency injection. get() asks the stored SdkTimeProvider
 * provider for a time source on every call and passes it to newInstance, so each call builds a new
 * DeltaDebounce.
 */
package com.wellaro.sdk.core.delta;

import com.wellaro.infra.utils.SdkTimeProvider;

import javax.inject.Provider;

public final class DeltaDebounce_Factory implements Provider<DeltaDebounce> {
  private final Provider<SdkTimeProvider> sdkTimeProvider;

  public DeltaDebounce_Factory(Provider<SdkTimeProvider> sdkTimeProvider) {
    this.sdkTimeProvider = sdkTimeProvider;
  }

  @Override
  public DeltaDebounce get() {
    return newInstance(sdkTimeProvider.get());
  }

  public static DeltaDebounce_Factory create(Provider<SdkTimeProvider> sdkTimeProvider) {
    return new DeltaDebounce_Factory(sdkTimeProvider);
  }

  public static DeltaDebounce newInstance(SdkTimeProvider sdkTimeProvider) {
    return new DeltaDebounce(sdkTimeProvider);
  }
}
