/*
 * Builds GnarUploadProcessor objects from a TimeProvider and a GnarApi pulled from two injected
 * providers. create and the constructor only store the providers. Nothing is fetched until get,
 * which queries both again on each call.
 */
package com.wellaro.tracking;

import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.tracking.gnar.api.GnarApi;

import javax.inject.Provider;

public final class GnarUploadProcessor_Factory implements Provider {
  private final Provider timeProvider;

  private final Provider gnarApiProvider;

  public GnarUploadProcessor_Factory(Provider timeProvider,
      Provider gnarApiProvider) {
    this.timeProvider = timeProvider;
    this.gnarApiProvider = gnarApiProvider;
  }

  @Override
  public GnarUploadProcessor get() {
    // The time source is fetched before the API, following Java's left-to-right argument order.
    return newInstance((TimeProvider) timeProvider.get(), (GnarApi) gnarApiProvider.get());
  }

  public static GnarUploadProcessor_Factory create(Provider timeProvider,
      Provider gnarApiProvider) {
    return new GnarUploadProcessor_Factory(timeProvider, gnarApiProvider);
  }

  public static GnarUploadProcessor newInstance(TimeProvider timeProvider, GnarApi gnarApi) {
    return new GnarUploadProcessor(timeProvider, gnarApi);
  }
}
