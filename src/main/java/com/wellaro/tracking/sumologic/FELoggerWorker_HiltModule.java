package com.wellaro.tracking.sumologic;

import androidx.work.ListenableWorker;

import workers.AssistedFactoryBase;

public interface FELoggerWorker_HiltModule {
  /**
   * Binds this worker's factory under the shared AssistedFactoryBase type.
   */
  AssistedFactoryBase<? extends ListenableWorker> bind(FELoggerWorker_AssistedFactory factory);
}
