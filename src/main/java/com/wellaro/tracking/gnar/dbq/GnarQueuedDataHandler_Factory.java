package com.wellaro.tracking.gnar.dbq;

import com.wellaro.tracking.GnarUploadProcessor;

import provider.LogoutCallProvider;

/**
 * Wraps a single GnarUploadProcessor. The field name says handler, but the cast requires a
 * processor.
 */
public final class GnarQueuedDataHandler_Factory implements LogoutCallProvider {
  private final LogoutCallProvider gnarUploadHandlerProvider;

  public GnarQueuedDataHandler_Factory(LogoutCallProvider gnarUploadHandlerProvider) {
    this.gnarUploadHandlerProvider = gnarUploadHandlerProvider;
  }

  @Override
  public GnarQueuedDataHandler get() {
    // A new handler is made per call, around the processor the provider returns at that moment.
    return newInstance((GnarUploadProcessor) gnarUploadHandlerProvider.get());
  }

  public static GnarQueuedDataHandler_Factory create(
      LogoutCallProvider gnarUploadHandlerProvider) {
    return new GnarQueuedDataHandler_Factory(gnarUploadHandlerProvider);
  }

  public static GnarQueuedDataHandler newInstance(GnarUploadProcessor gnarUploadProcessor) {
    return new GnarQueuedDataHandler(gnarUploadProcessor);
  }
}
