/*
 * Supplies IngestQueuedSessionEndDataHandler objects, each wrapping an
 * IngestSessionEndUploadProcessor. get pulls that processor from the injected provider at call
 * time and passes it through newInstance to the handler's constructor.
 */
package com.wellaro.tracking.gnar.dbq;

import com.wellaro.tracking.ingest.IngestSessionEndUploadProcessor;

import javax.inject.Provider;

public final class IngestQueuedSessionEndDataHandler_Factory implements Provider {
  private final Provider processorProvider;

  public IngestQueuedSessionEndDataHandler_Factory(
      Provider processorProvider) {
    this.processorProvider = processorProvider;
  }

  @Override
  public IngestQueuedSessionEndDataHandler get() {
    // A provider that returns any other type fails here with ClassCastException rather than when
    // the factory is built.
    return newInstance((IngestSessionEndUploadProcessor) processorProvider.get());
  }

  public static IngestQueuedSessionEndDataHandler_Factory create(
      Provider processorProvider) {
    return new IngestQueuedSessionEndDataHandler_Factory(processorProvider);
  }

  public static IngestQueuedSessionEndDataHandler newInstance(
      IngestSessionEndUploadProcessor processor) {
    return new IngestQueuedSessionEndDataHandler(processor);
  }
}
