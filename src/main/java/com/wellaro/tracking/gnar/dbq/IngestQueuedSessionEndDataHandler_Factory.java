package com.wellaro.tracking.gnar.dbq;

import com.wellaro.tracking.ingest.IngestSessionEndUploadProcessor;

import provider.LogoutCallProvider;

/**
 * The provider must yield an IngestSessionEndUploadProcessor.
 */
public final class IngestQueuedSessionEndDataHandler_Factory implements LogoutCallProvider {
  private final LogoutCallProvider processorProvider;

  public IngestQueuedSessionEndDataHandler_Factory(
      LogoutCallProvider processorProvider) {
    this.processorProvider = processorProvider;
  }

  @Override
  public IngestQueuedSessionEndDataHandler get() {
    return newInstance((IngestSessionEndUploadProcessor) processorProvider.get());
  }

  public static IngestQueuedSessionEndDataHandler_Factory create(
      LogoutCallProvider processorProvider) {
    return new IngestQueuedSessionEndDataHandler_Factory(processorProvider);
  }

  public static IngestQueuedSessionEndDataHandler newInstance(
      IngestSessionEndUploadProcessor processor) {
    return new IngestQueuedSessionEndDataHandler(processor);
  }
}
