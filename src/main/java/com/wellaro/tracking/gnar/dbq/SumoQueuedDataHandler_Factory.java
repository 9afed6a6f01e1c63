/*
 * Builds SumoQueuedDataHandler objects around a SumoUploadProcessor. The factory keeps only the
 * provider, and each get call reads it again and hands the value to newInstance.
 */
package com.wellaro.tracking.gnar.dbq;

import com.wellaro.tracking.sumologic.SumoUploadProcessor;

import javax.inject.Provider;

public final class SumoQueuedDataHandler_Factory implements Provider {
  private final Provider sumoUploadProcessorProvider;

  public SumoQueuedDataHandler_Factory(
      Provider sumoUploadProcessorProvider) {
    this.sumoUploadProcessorProvider = sumoUploadProcessorProvider;
  }

  @Override
  public SumoQueuedDataHandler get() {
    // The raw provider's value is cast to SumoUploadProcessor, so a mismatched binding throws
    // ClassCastException here.
    return newInstance((SumoUploadProcessor) sumoUploadProcessorProvider.get());
  }

  public static SumoQueuedDataHandler_Factory create(
      Provider sumoUploadProcessorProvider) {
    return new SumoQueuedDataHandler_Factory(sumoUploadProcessorProvider);
  }

  public static SumoQueuedDataHandler newInstance(SumoUploadProcessor sumoUploadProcessor) {
    return new SumoQueuedDataHandler(sumoUploadProcessor);
  }
}
