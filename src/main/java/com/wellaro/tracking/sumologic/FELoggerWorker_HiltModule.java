package com.wellaro.tracking.sumologic;

import androidx.work.ListenableWorker;

import androidx.hilt.work.WorkerAssistedFactory;

public interface FELoggerWorker_HiltModule {
  /**
   * Binds this worker's factory under the shared WorkerAssistedFactory type.
   */
  WorkerAssistedFactory<? extends ListenableWorker> bind(FELoggerWorker_AssistedFactory factory);
}
