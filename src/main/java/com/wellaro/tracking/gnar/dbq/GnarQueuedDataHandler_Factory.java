/*
 * Creates GnarQueuedDataHandler objects around a GnarUploadProcessor fetched from the injected
 * provider on each get call.
 */
package com.wellaro.tracking.gnar.dbq;

import com.wellaro.tracking.GnarUploadProcessor;

import javax.inject.Provider;

public final class GnarQueuedDataHandler_Factory implements Provider {
  private final Provider gnarUploadHandlerProvider;

  public GnarQueuedDataHandler_Factory(Provider gnarUploadHandlerProvider) {
    this.gnarUploadHandlerProvider = gnarUploadHandlerProvider;
  }

  @Override
  public GnarQueuedDataHandler get() {
    // The provider's value is cast to GnarUploadProcessor, and any other type throws
    // ClassCastException here.
    return newInstance((GnarUploadProcessor) gnarUploadHandlerProvider.get());
  }

  public static GnarQueuedDataHandler_Factory create(
      Provider gnarUploadHandlerProvider) {
    return new GnarQueuedDataHandler_Factory(gnarUploadHandlerProvider);
  }

  public static GnarQueuedDataHandler newInstance(GnarUploadProcessor gnarUploadProcessor) {
    return new GnarQueuedDataHandler(gnarUploadProcessor);
  }
}
