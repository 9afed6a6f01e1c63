package com.wellaro.tracking.gnar.dbq;

import com.wellaro.tracking.sumologic.SumoUploadProcessor;

import provider.LogoutCallProvider;

/**
 * The provider must yield a SumoUploadProcessor. Each get call builds a new handler around it.
 */
public final class SumoQueuedDataHandler_Factory implements LogoutCallProvider {
  private final LogoutCallProvider sumoUploadProcessorProvider;

  public SumoQueuedDataHandler_Factory(
      LogoutCallProvider sumoUploadProcessorProvider) {
    this.sumoUploadProcessorProvider = sumoUploadProcessorProvider;
  }

  @Override
  public SumoQueuedDataHandler get() {
    return newInstance((SumoUploadProcessor) sumoUploadProcessorProvider.get());
  }

  public static SumoQueuedDataHandler_Factory create(
      LogoutCallProvider sumoUploadProcessorProvider) {
    return new SumoQueuedDataHandler_Factory(sumoUploadProcessorProvider);
  }

  public static SumoQueuedDataHandler newInstance(SumoUploadProcessor sumoUploadProcessor) {
    return new SumoQueuedDataHandler(sumoUploadProcessor);
  }
}
