package com.wellaro.tracking.gnar.api;

import androidx.work.ListenableWorker;

import androidx.hilt.work.WorkerAssistedFactory;

public interface GnarWorker_HiltModule {
  /**
   * Exposes the assisted factory as a WorkerAssistedFactory of some ListenableWorker subtype.
   */
  WorkerAssistedFactory<? extends ListenableWorker> bind(GnarWorker_AssistedFactory assistedFactory);
}
